package com.quadevan.dev.dialer.ui;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.common.AppHelpers;
import app.common.DeviceSession;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.quadevan.dev.R;
import com.quadevan.dev.di.SharedPreferencesApplication;
import com.quadevan.dev.voip.CallActivity;
import com.quadevan.dev.voip.VoipService;

import contacts.ContactActions;

import injection.AppComponent;

import java.util.ArrayList;
import java.util.List;

import app.contacts2.ClickDispatcher;

import app.databinding.DialerBinding;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;

import options.DialerOption;
import options.DialerOptionAdapter;

import repository.NumberRepository;

public class DialFragment extends Fragment {

  /**
   * Created in onCreateView; every listener below reads the views through it, so it is valid only
   * while the view exists.
   */
  public DialerBinding binding;
  /**
   * Set in onCreateView and refreshed in onActivityCreated. The contact lookups and most toasts
   * use it.
   */
  public Context context;
  public Vibrator vibrator;
  public ArrayList<DialerOption> dialerOptions;
  /**
   * Holds the Call returned by the last invite. It stays null until an invite is sent, and is not
   * changed when an invite is skipped.
   */
  public Call call;
  /**
   * A new generator is built on each onCreateView and shared with the dialpad listeners;
   * onDestroyView releases it.
   */
  public ToneGenerator toneGenerator;
  /**
   * The title of the selected spinner item, forwarded to CallActivity as the "dialerOption" extra.
   * The default matches the first option's title, so the value is right before the spinner reports
   * a selection.
   */
  public String dialerOption = "WhatsApp Dialer";

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the generator built for this view. The next onCreateView creates a new one, so the
    // listeners never outlive the generator they were given.
    toneGenerator.release();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Application app = requireActivity().getApplication();
    // The cast relies on SharedPreferencesApplication.onCreate having stored an AppComponent in
    // appComponent; anything else throws ClassCastException here.
    AppComponent component = (AppComponent) ((SharedPreferencesApplication) app).appComponent;
    // initialize is called before numberRepositoryProvider is read.
    component.initialize();
    NumberRepository numberRepository = component.numberRepositoryProvider.get();
    context = getContext();
    vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
    binding =
        DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dial,
            container,
            false,
            DataBindingUtil.getDefaultComponent());
    binding
        .dialpadTitle
        .getPaint()
        .setShader(AppHelpers.createTextGradient(binding.dialpadTitle));
    // The field starts without enough characters, so all call buttons start disabled;
    // afterTextChanged turns them back on.
    for (int i = 0; i < binding.dialerButtonHolder.getChildCount(); i++) {
      AppHelpers.disableView(binding.dialerButtonHolder.getChildAt(i));
    }
    for (int i = 0; i < binding.callQuadevanLayout.getChildCount(); i++) {
      AppHelpers.disableView(binding.callQuadevanLayout.getChildAt(i));
    }
    registerForContextMenu(binding.dialNumberText);
    binding.dialNumberText.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every edit first disables the call views. afterTextChanged then re-enables them only
            // if the new text is long enough, so there is no state left over from the previous
            // text.
            AppHelpers.disableView(binding.dialerButtonHolder);
            for (int j = 0; j < binding.dialerButtonHolder.getChildCount(); j++) {
              AppHelpers.disableView(binding.dialerButtonHolder.getChildAt(j));
            }
            AppHelpers.disableView(binding.callQuadevanLayout);
            for (int j = 0; j < binding.callQuadevanLayout.getChildCount(); j++) {
              AppHelpers.disableView(binding.callQuadevanLayout.getChildAt(j));
            }
          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
              // onTextChanged receives the whole text. If it lacks a leading "+", the text is
              // replaced with "+" plus that text; typing "5" into an empty field gives "+5".
              // setText re-enters this watcher, but the second pass sees the "+" and stops.
              // Exceptions thrown here are dropped.
              if (!binding.dialNumberText.getText().toString().startsWith("+")) {
                binding.dialNumberText.setText(String.format("+%s", charSequence));
              }
            } catch (Exception e) {
              // ignore
            }
          }

          @Override
          public void afterTextChanged(Editable editable) {
            // Because of the prefix rule, a length of 1 means the field holds only "+", so delete
            // is disabled then and enabled for anything longer.
            if (editable.length() == 1) {
              AppHelpers.disableView(binding.dialDeleteCard);
            } else {
              AppHelpers.enableView(binding.dialDeleteCard);
            }
            // The 7 characters include the "+", so "+123456" (six digits) enables the call views
            // and "+12345" keeps them disabled.
            if (binding.dialNumberText.length() < 7) {
              // Disable call views
              for (int j = 0; j < binding.dialerButtonHolder.getChildCount(); j++) {
                AppHelpers.disableView(binding.dialerButtonHolder.getChildAt(j));
              }
              AppHelpers.disableView(binding.dialerButtonHolder);
              for (int j = 0; j < binding.callQuadevanLayout.getChildCount(); j++) {
                AppHelpers.disableView(binding.callQuadevanLayout.getChildAt(j));
              }
              AppHelpers.disableView(binding.callQuadevanLayout);
            } else {
              // Enable call views
              for (int j = 0; j < binding.dialerButtonHolder.getChildCount(); j++) {
                AppHelpers.enableView(binding.dialerButtonHolder.getChildAt(j));
              }
              AppHelpers.enableView(binding.dialerButtonHolder);
              for (int j = 0; j < binding.callQuadevanLayout.getChildCount(); j++) {
                AppHelpers.enableView(binding.callQuadevanLayout.getChildAt(j));
              }
              AppHelpers.enableView(binding.callQuadevanLayout);
            }
          }
        });
    AudioManager mgr =
        (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
    // Ring volume times 14 gives the tone volume; a ring index of 5 gives 70 and an index of 7
    // gives 98. The tone plays on the music stream even though its volume comes from the ring
    // stream.
    int vol =
        mgr.getStreamVolume(AudioManager.STREAM_RING) * 14; // determines
    // maximum
    // DTMF tone
    // volume,
    // 0 (silent)
    // - 100
    // (max)
    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, vol);
    toneGenerator.stopTone();
    // Each card gets a listener from the dialpad package, built with this fragment and the shared
    // toneGenerator. The last argument runs 0, 0, 0, 0, 1, 1, 1, 1, 2, 2 across cards 0 to 9.
    binding.dial0Card.setOnClickListener(new dialpad.DigitClickListener(this, toneGenerator, 0));
    binding.dial1Card.setOnClickListener(
        new dialpad.DigitLongClickListener(this, toneGenerator, 0));
    binding.dial2Card.setOnClickListener(
        new dialpad.VideoCallClickListener(this, toneGenerator, 0));
    binding.dial3Card.setOnClickListener(new dialpad.CallClickListener(this, toneGenerator, 0));
    binding.dial4Card.setOnClickListener(new dialpad.DigitClickListener(this, toneGenerator, 1));
    binding.dial5Card.setOnClickListener(
        new dialpad.DigitLongClickListener(this, toneGenerator, 1));
    binding.dial6Card.setOnClickListener(
        new dialpad.VideoCallClickListener(this, toneGenerator, 1));
    binding.dial7Card.setOnClickListener(new dialpad.CallClickListener(this, toneGenerator, 1));
    binding.dial8Card.setOnClickListener(new dialpad.DigitClickListener(this, toneGenerator, 2));
    binding.dial9Card.setOnClickListener(
        new dialpad.DigitLongClickListener(this, toneGenerator, 2));
    // Delete and plus start disabled. afterTextChanged toggles delete later; nothing in this
    // fragment re-enables plus.
    AppHelpers.disableView(binding.dialDeleteCard);
    binding.dialDeleteCard.setOnClickListener(new ClickDispatcher(this));
    AppHelpers.disableView(binding.dialPlusCard);
    // Opens a WhatsApp chat link for the typed number, including its "+". If no app handles the
    // link, startActivity throws and the catch opens the store listing instead.
    // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
    // context.
    binding.textIcon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Message_From_Dialer");
            try {
              String phoneNumber = binding.dialNumberText.getText().toString();
              Intent intent =
                  new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("whatsapp://send?phone=" + phoneNumber));
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getActivity().getApplicationContext().startActivity(intent);

            }
            catch (Exception e) {
              openWhatsAppInStore(DialFragment.this);
            }
          }
        });
    binding.videoIcon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Video_From_Dialer");
            // The video call needs CALL_PHONE, READ_CONTACTS and WRITE_CONTACTS, all requested
            // through TedPermission before any contact lookup.
            String[] PERMISSIONS_CONTACT = {
              Manifest.permission.CALL_PHONE,
              Manifest.permission.READ_CONTACTS,
              Manifest.permission.WRITE_CONTACTS,
            };
            // The number is read at click time and kept final, so the permission callback uses the
            // value from the moment of the tap even if the field changes.
            final String phoneNumber = binding.dialNumberText.getText().toString();
            PermissionListener permissionlistener =
                new PermissionListener() {
                  @Override
                  public void onPermissionGranted() {
                    try {
                      // If the contact has a WhatsApp video-call data row, that row is opened
                      // directly. Otherwise the chat link is tried, then the store listing. Any
                      // other exception, for example from the contacts query, is dropped.
                      Long idVideo = findWhatsAppVideoCallId(phoneNumber, context);
                      if (idVideo != null) {
                        ContactActions.startWhatsAppVideo(getActivity(), idVideo);
                      } else {
                        try {
                          Intent intent =
                              new Intent(
                                  Intent.ACTION_VIEW,
                                  Uri.parse("whatsapp://send?phone=" + phoneNumber));
                          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          requireActivity()
                              .getApplicationContext()
                              .startActivity(intent);

                        }
                        catch (Exception e) {
                          openWhatsAppInStore(DialFragment.this);
                        }
                      }
                    } catch (Exception e) {
                      // ignore
                    }
                  }

                  @Override
                  public void onPermissionDenied(List<String> deniedPermissions) {
                    // If any of the three permissions is refused, an alert explains why the call
                    // permission is needed.
                    AppHelpers.showAlertDialog(
                        getActivity(),
                        null,
                        requireActivity()
                            .getString(R.string.msg_permissions_call_phone));
                  }
                };

            TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setPermissions(PERMISSIONS_CONTACT)
                .check();
          }
        });
    // Same flow as videoIcon, but it looks up the WhatsApp voice-call row and calls
    // startWhatsAppCall.
    binding.callIcon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            androidx.navigation.EventLogger.logEvent(DeviceSession.appContext, "Reg_And_Call_From_Dialer");
            String[] PERMISSIONS_CONTACT = {
              Manifest.permission.CALL_PHONE,
              Manifest.permission.READ_CONTACTS,
              Manifest.permission.WRITE_CONTACTS,
            };
            final String phoneNumber = binding.dialNumberText.getText().toString();
            PermissionListener permissionlistener =
                new PermissionListener() {
                  @Override
                  public void onPermissionGranted() {

                    try {
                      Long id = findWhatsAppCallId(phoneNumber, context);

                      if (id != null) {
                        ContactActions.startWhatsAppCall(getActivity(), id);
                      } else {
                        try {
                          Intent intent =
                              new Intent(
                                  Intent.ACTION_VIEW,
                                  Uri.parse("whatsapp://send?phone=" + phoneNumber));
                          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          getActivity()
                              .getApplicationContext()
                              .startActivity(intent);

                        }
                        catch (Exception e) {
                          openWhatsAppInStore(DialFragment.this);
                        }
                      }
                    } catch (Exception e) {
                      // ignore
                    }
                  }
                  @Override
                  public void onPermissionDenied(List<String> deniedPermissions) {
                    AppHelpers.showAlertDialog(
                        getActivity(),
                        null,
                        getActivity().getString(R.string.msg_permissions_call_phone));
                  }
                };

            TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setPermissions(PERMISSIONS_CONTACT)
                .check();
          }
        });
    // The titles matter: the spinner listener switches the visible cards by checking whether a
    // title contains "WhatsApp".
    dialerOptions = new ArrayList<>();
    dialerOptions.add(new DialerOption("WhatsApp Dialer", R.drawable.ic_whatsapplogo_gray));
    dialerOptions.add(new DialerOption("Netline to Netline", R.drawable.ic_about_icon));
    this.dialerOptions = dialerOptions;
    DialerOptionAdapter adapter = new DialerOptionAdapter(requireContext(), dialerOptions);
    binding.numberSpinner.setAdapter(adapter);
    binding.numberSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            DialerOption selectedOption = (DialerOption) parent.getSelectedItem();
            dialerOption = selectedOption.title;
            Log.d("DialFragment", "onItemSelected: " + dialerOption);
            // Any title containing "WhatsApp" shows the WhatsApp card and hides its small icon;
            // every other option does the reverse.
            if (selectedOption.title.contains("WhatsApp")) {
              // Set the visibility of the whatsapp_dialer_card to
              // VISIBLE and the
              // dialer_option_icon_whatsapp to GONE
              binding.dialerOptionIconWhatsapp.setVisibility(View.GONE);
              binding.whatsappDialerCard.setVisibility(View.VISIBLE);
            } else {
              // Handle the app-to-app option
              binding.dialerOptionIconWhatsapp.setVisibility(View.VISIBLE);
              binding.whatsappDialerCard.setVisibility(View.GONE);
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing
          }
        });

    binding.callButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            try {
              // Microphone permission is checked first. Everything else runs only in
              // onPermissionGranted, and any exception raised there is dropped without a message.
              PermissionListener permissionlistener =
                  new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                      try {
                        // The user's own number is "+1" plus the stored norvaTo. Length > 2
                        // means a number is stored, since "" is the default. Any exception in this
                        // path is caught and dropped.
                        String mobileNumber =
                            "+1"
                                + context.getSharedPreferences(
                                        "com.quadevan.store", Context.MODE_PRIVATE)
                                    .getString("norvaTo", "");
                        if (mobileNumber.length() > 2) {
                          // If VoipService is not running, nothing happens and no toast is shown;
                          // only a null Core gets the subscription message.
                          if (VoipService.isRunning()) {
                            Core core = VoipService.getCore();
                            if (core != null) {
                              // check to call number should not be
                              // own mobile number
                              String ownNumber = mobileNumber;
                              String calledNumber =
                                  binding.dialNumberText.getText().toString();
                              // The comparison is exact text equality. With a stored "5551234567",
                              // typing "+15551234567" is blocked, but the same number with extra
                              // characters is not.
                              if (!calledNumber.equals(ownNumber)) {
                                String sipAddress = "@voip.example";

                                // This check needs more than 7 characters, one more than the 7
                                // that enable the call views: "+123456" is enabled but gets this
                                // toast, while "+1234567" passes.
                                if (calledNumber.length() > 7) {
                                  // The typed number, "+" included, is joined to the SIP domain
                                  // suffix and resolved by the Core into an Address.
                                  Address linphoneTo =
                                      core.interpretUrl(
                                          String.format("%s%s", calledNumber, sipAddress));
                                  CallParams params = core.createCallParams(null);

                                  // The invite is sent only when both the address and the params
                                  // exist. CallActivity is started in either case.
                                  if (linphoneTo != null && params != null) {

                                    params.enableAudio(true);

                                    call = core.inviteAddressWithParams(linphoneTo, params);
                                  }
                                  Intent intent =
                                      new Intent(requireActivity(), CallActivity.class);

                                  // put the from dialer to true
                                  intent.putExtra("fromDialer", true);
                                  intent.putExtra("dialerOption", dialerOption);
                                  // Drops the first two characters, so "+15551234567" is passed as
                                  // "5551234567".
                                  intent.putExtra("callingNumber", calledNumber.substring(2));
                                  startActivity(intent);

                                } else {
                                  Toast.makeText(
                                          context,
                                          "Please make sure the number is filled correctly!",
                                          Toast.LENGTH_SHORT)
                                      .show();
                                }
                              } else {
                                Toast.makeText(
                                        context,
                                        "You can't call your number!",
                                        Toast.LENGTH_SHORT)
                                    .show();
                              }
                            } else {
                              Toast.makeText(
                                      context,
                                      "Please make sure you have a subscription!",
                                      Toast.LENGTH_SHORT)
                                  .show();
                            }
                          }
                        } else {
                          Toast.makeText(
                                  context,
                                  "Please make sure you have a subscription!",
                                  Toast.LENGTH_LONG)
                              .show();
                        }
                      } catch (Exception e) {
                        // ignore
                      }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {}
                  };

              // If the permission is refused, TedPermission shows the denied message itself, so
              // the listener's onPermissionDenied has nothing to do.
              TedPermission.create()
                  .setPermissionListener(permissionlistener)
                  .setDeniedMessage(
                      "This feature need permission!\n\nPlease turn on permissions at [Setting] >"
                          + " [Permission] > [Microphone]")
                  .setPermissions(Manifest.permission.RECORD_AUDIO)
                  .check();

            } catch (Exception e) {
              // ignore
            }
          }
        });
    binding.pastCard.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              ClipboardManager clipboard =
                  (ClipboardManager)
                      requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
              if (clipboard.hasPrimaryClip()) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item != null) {
                  String mobileNumber = item.getText().toString();
                  // Strips every non-digit, so "(555) 123-4567" becomes "5551234567". After this
                  // only the length check can fail; "abc" becomes empty and shows the toast.
                  // setText then triggers the watcher, which adds the "+".
                  mobileNumber = mobileNumber.replaceAll("\\D", "");
                  if (TextUtils.isDigitsOnly(mobileNumber) && mobileNumber.length() > 0) {
                    binding.dialNumberText.setText(mobileNumber);
                  } else {
                    Toast.makeText(
                            context, "The text is not a number!", Toast.LENGTH_SHORT)
                        .show();
                  }
                }
              } else {
                // If clipboard does not contain data, show error Toast
                Toast.makeText(getContext(), "Clipboard don't contain data!", Toast.LENGTH_SHORT)
                    .show();
              }
            } catch (Exception e) {
              // A null clip text, or any other failure, lands here and is reported the same way as
              // an empty clipboard.
              Log.d("DialFragment", "onClick: " + e);
              Toast.makeText(getContext(), "Clipboard don't contain data!", Toast.LENGTH_SHORT)
                  .show();
            }
          }
        });
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Reassigned here because getContext can return a different value once the fragment is
    // attached to its activity.
    context = getContext();
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // The menu item's id is the dial field's view id, as added in onCreateContextMenu. Paste uses
    // the same digit stripping as pastCard but shows no toast on failure.
    if (item.getItemId() == R.id.tv_dial_number) {
      ClipboardManager myClipboard =
          (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      if (myClipboard != null) {
        if (myClipboard.getPrimaryClip() != null
            && myClipboard.getPrimaryClip().getItemCount() > 0
            && myClipboard.getPrimaryClip().getItemAt(0).getText() != null) {
          String text =
              myClipboard.getPrimaryClip().getItemAt(0).getText()
                  .toString()
                  .replaceAll("\\D", "");
          // isDigitsOnly is true for an empty string, so a clip with no digits clears the field,
          // and the watcher then turns it into "+".
          if (TextUtils.isDigitsOnly(text)) {
            binding.dialNumberText.setText(text);
          }
        }
      }
    }

    // The result of super is returned even after a paste has been handled here.
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreateContextMenu(
      @NonNull ContextMenu menu,
      @NonNull View v,
      @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.clearHeader();
    if (v.getId() == R.id.tv_dial_number) {
      // Using the view id as the item id is what lets onContextItemSelected recognise this entry.
      menu.add(0, v.getId(), 0, "Paste");
    }
  }

  /**
   * Works in two queries. PhoneLookup finds the first contact whose number matches, then every
   * Data row of that contact is scanned for the WhatsApp voice-call mimetype. If several rows
   * match, the last row's _ID wins. The method returns null when there is no matching contact or
   * no such row.
   */
  public Long findWhatsAppCallId(String mobileNumber, Context context) {
    Long id = null;

    Uri numberUri =
        Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber));
    Cursor contactCursor =
        context.getContentResolver().query(numberUri, null, null, null, null);

    if (contactCursor != null && contactCursor.getCount() > 0) {
      contactCursor.moveToFirst();
      long contactId;
      // PhoneLookup.CONTACT_ID is only read from API 24 (N). Below that, contactId stays 0, a
      // toast is shown, and the Data query runs for contact 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        contactId =
            contactCursor.getLong(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.CONTACT_ID));
      } else {
        contactId = 0;
        AppHelpers.showToast(getContext(), "You need to update your OS!", Toast.LENGTH_SHORT);
      }

      String whereWPCall =
          ContactsContract.Data.CONTACT_ID + " = ? ";
      String[] whereWPCallParameters =
          new String[] {Long.toString(contactId)};
      Cursor JTPBcursor =
          context
              .getContentResolver()
              .query(
                  ContactsContract.Data.CONTENT_URI,
                  null,
                  whereWPCall,
                  whereWPCallParameters,
                  null);
      if (JTPBcursor != null) {
        while (JTPBcursor.moveToNext()) {
          String mimetype =
              JTPBcursor.getString(JTPBcursor.getColumnIndexOrThrow(ContactsContract.Data.MIMETYPE));
          if (mimetype.equals("vnd.android.cursor.item/vnd.com.whatsapp.voip.call")) {
            id = JTPBcursor.getLong(JTPBcursor.getColumnIndexOrThrow(ContactsContract.Data._ID));
          }
        }
        // The inner cursor is closed here; the outer lookup cursor is closed below in every path
        // where it was opened.
        JTPBcursor.close();
      }
    }
    if (contactCursor != null) {
      contactCursor.close();
    }
    return id;
  }

  /**
   * Same two-query lookup as findWhatsAppCallId, except it scans for the WhatsApp video-call
   * mimetype. It returns the _ID of the last matching row, or null.
   */
  public Long findWhatsAppVideoCallId(String mobileNumber, Context context) {
    Long id = null;
    Uri numberUri =
        Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber));
    Cursor contactCursor =
        context.getContentResolver().query(numberUri, null, null, null, null);

    if (contactCursor != null && contactCursor.getCount() > 0) {
      contactCursor.moveToFirst();
      long contactId;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        contactId =
            contactCursor.getLong(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.CONTACT_ID));
      } else {
        contactId = 0;
        AppHelpers.showToast(getContext(), "You need to update your OS!", Toast.LENGTH_SHORT);
      }

      String whereWPCall =
          ContactsContract.Data.CONTACT_ID + " = ? ";
      String[] whereWPCallParameters =
          new String[] {Long.toString(contactId)};
      Cursor JTPBcursor =
          context
              .getContentResolver()
              .query(
                  ContactsContract.Data.CONTENT_URI,
                  null,
                  whereWPCall,
                  whereWPCallParameters,
                  null);
      if (JTPBcursor != null) {
        while (JTPBcursor.moveToNext()) {
          String mimetype =
              JTPBcursor.getString(JTPBcursor.getColumnIndexOrThrow(ContactsContract.Data.MIMETYPE));
          if (mimetype.equals("vnd.android.cursor.item/vnd.com.whatsapp.video.call")) {
            id = JTPBcursor.getLong(JTPBcursor.getColumnIndexOrThrow(ContactsContract.Data._ID));
          }
        }
        JTPBcursor.close();
      }
    }
    if (contactCursor != null) {
      contactCursor.close();
    }
    return id;
  }

  public static void openWhatsAppInStore(DialFragment activity) {
    try {
      AppHelpers.showToast(
          DeviceSession.appContext,
          activity.getString(R.string.msg_install_whatsapp),
          Toast.LENGTH_LONG);
      Intent intent =
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("market://details?id=com.whatsapp"));
      activity.startActivity(intent);
    } catch (Exception ex) {
      // ignore
    }
  }
}
