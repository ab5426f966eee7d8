/*
 * Declares typed references to the dialer screen views: a call button, a card for each digit 0 to
 * 9, plus, delete and paste cards, a number spinner, the title and number texts, and call, video
 * and text icons. The subclass locates every view and hands them to the constructor in a fixed
 * parameter order. The constructor stores the exposed ones in public final fields, so callers
 * reach views through these fields and not by looking them up again. The binding component, root
 * and local field count go unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quadevan.dev.customs.CustomTextView;

public abstract class DialerBinding extends ViewDataBinding {
  /**
   * Number of observable local fields for this layout. The static block fixes it at zero, matching
   * the 0 the implementation passes to the super constructor.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final CardView dialDeleteCard;

  @NonNull
  public final CardView dial0Card;

  @NonNull
  public final CardView dial1Card;

  @NonNull
  public final CardView dial2Card;

  @NonNull
  public final CardView dial3Card;

  @NonNull
  public final CardView dial4Card;

  @NonNull
  public final CardView dial5Card;

  @NonNull
  public final CardView dial6Card;

  @NonNull
  public final CardView dial7Card;

  @NonNull
  public final CardView dial8Card;

  @NonNull
  public final CardView dial9Card;

  @NonNull
  public final CardView dialPlusCard;

  @NonNull
  public final CardView pastCard;

  /**
   * Holds the card passed in as cvCallQuadevan; the card passed as cvWhatsapp is stored in
   * whatsappDialerCard.
   */
  @NonNull
  public final CardView dialerOptionIconWhatsapp;

  @NonNull
  public final CardView whatsappDialerCard;

  @NonNull
  public final Spinner numberSpinner;

  @NonNull
  public final LinearLayout dialerButtonHolder;

  @NonNull
  public final CustomTextView dialpadTitle;

  @NonNull
  public final LinearLayout callQuadevanLayout;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final CustomTextView dialNumberText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * Parameter order is the contract with the implementation's super call, which casts each slot to
   * the type listed here. Swapping two parameters of the same type, such as two CardViews, still
   * compiles but wires the wrong view to a field.
   */
  public DialerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout animationLayer1, LinearLayout dialerBtnHolder, View guideline22,
      ImageView btnCall, CardView btnDial0Card, CardView btnDial1Card, CardView btnDial2Card,
      CardView btnDial3Card, CardView btnDial4Card, CardView btnDial5Card, CardView btnDial6Card,
      CardView btnDial7Card, CardView btnDial8Card, CardView btnDial9Card, CardView btnDel,
      CardView btnDialPlusCard, CardView btnPast, CustomTextView customTextView, CardView cvCallQuadevan,
      CardView cvWhatsapp, CustomTextView dialpadTitle, LinearLayout linCallQuadevan,
      ImageView newDialerCallBtn, ImageView newDialerCardVideoBtn, ImageView newDialerTextBtn,
      Spinner dialPadSpinner, CustomTextView tvDialNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = btnCall;
    // Parameter and field names differ throughout: for example btnDel becomes dialDeleteCard,
    // dialPadSpinner becomes numberSpinner and tvDialNumber becomes dialNumberText.
    this.dialDeleteCard = btnDel;
    this.dial0Card = btnDial0Card;
    this.dial1Card = btnDial1Card;
    this.dial2Card = btnDial2Card;
    this.dial3Card = btnDial3Card;
    this.dial4Card = btnDial4Card;
    this.dial5Card = btnDial5Card;
    this.dial6Card = btnDial6Card;
    this.dial7Card = btnDial7Card;
    this.dial8Card = btnDial8Card;
    this.dial9Card = btnDial9Card;
    this.dialPlusCard = btnDialPlusCard;
    this.pastCard = btnPast;
    this.dialerOptionIconWhatsapp = cvCallQuadevan;
    this.whatsappDialerCard = cvWhatsapp;
    this.numberSpinner = dialPadSpinner;
    this.dialerButtonHolder = dialerBtnHolder;
    this.dialpadTitle = dialpadTitle;
    this.callQuadevanLayout = linCallQuadevan;
    this.callIcon = newDialerCallBtn;
    this.videoIcon = newDialerCardVideoBtn;
    this.textIcon = newDialerTextBtn;
    this.dialNumberText = tvDialNumber;
  }
}
