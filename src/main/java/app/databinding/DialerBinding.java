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

/**
 * Holds the dial pad views: a card for each digit 0 to 9, btnDialPlusCard, btnDel, btnPast, plus
 * the call and messaging controls. Each field is assigned once and never changes.
 */
public abstract class DialerBinding extends ViewDataBinding {
  /**
   * Always 0, matching the field count the subclass passes, because no observable fields are
   * tracked.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final CardView btnDel;

  @NonNull
  public final CardView btnDial0Card;

  @NonNull
  public final CardView btnDial1Card;

  @NonNull
  public final CardView btnDial2Card;

  @NonNull
  public final CardView btnDial3Card;

  @NonNull
  public final CardView btnDial4Card;

  @NonNull
  public final CardView btnDial5Card;

  @NonNull
  public final CardView btnDial6Card;

  @NonNull
  public final CardView btnDial7Card;

  @NonNull
  public final CardView btnDial8Card;

  @NonNull
  public final CardView btnDial9Card;

  @NonNull
  public final CardView btnDialPlusCard;

  @NonNull
  public final CardView btnPast;

  @NonNull
  public final CardView cvCallQuadevan;

  @NonNull
  public final CardView cvWhatsapp;

  @NonNull
  public final Spinner dialPadSpinner;

  @NonNull
  public final LinearLayout dialerBtnHolder;

  @NonNull
  public final CustomTextView dialpadTitle;

  @NonNull
  public final LinearLayout linCallQuadevan;

  @NonNull
  public final ImageView newDialerCallBtn;

  @NonNull
  public final ImageView newDialerCardVideoBtn;

  @NonNull
  public final ImageView newDialerTextBtn;

  @NonNull
  public final CustomTextView tvDialNumber;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The subclass fills these parameters by position. Their order follows neither slot order nor
   * field order. With fourteen CardView parameters in a row, swapping two still compiles but puts
   * the wrong card in a field.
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
    this.btnCall = btnCall;
    this.btnDel = btnDel;
    this.btnDial0Card = btnDial0Card;
    this.btnDial1Card = btnDial1Card;
    this.btnDial2Card = btnDial2Card;
    this.btnDial3Card = btnDial3Card;
    this.btnDial4Card = btnDial4Card;
    this.btnDial5Card = btnDial5Card;
    this.btnDial6Card = btnDial6Card;
    this.btnDial7Card = btnDial7Card;
    this.btnDial8Card = btnDial8Card;
    this.btnDial9Card = btnDial9Card;
    this.btnDialPlusCard = btnDialPlusCard;
    this.btnPast = btnPast;
    this.cvCallQuadevan = cvCallQuadevan;
    this.cvWhatsapp = cvWhatsapp;
    this.dialPadSpinner = dialPadSpinner;
    this.dialerBtnHolder = dialerBtnHolder;
    this.dialpadTitle = dialpadTitle;
    this.linCallQuadevan = linCallQuadevan;
    this.newDialerCallBtn = newDialerCallBtn;
    this.newDialerCardVideoBtn = newDialerCardVideoBtn;
    this.newDialerTextBtn = newDialerTextBtn;
    this.tvDialNumber = tvDialNumber;
  }
}
