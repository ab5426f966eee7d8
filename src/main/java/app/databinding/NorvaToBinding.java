package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomTextView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the number screen views: the number text, the copy card, the tutorial ViewPager with its
 * CircleIndicator, and linEmptyNorvato. Each field is assigned once in the constructor.
 */
public abstract class NorvaToBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButton btnSeePlansFromNumber;

  @NonNull
  public final CardView cvCopy;

  @NonNull
  public final CircleIndicator indicatorNorvaTo;

  @NonNull
  public final ConstraintLayout linEmptyNorvato;

  @NonNull
  public final CustomTextView norvaToTitle;

  /**
   * This field is a ScrollView, so it offers no refresh callbacks.
   */
  @NonNull
  public final ScrollView srlProfile;

  @NonNull
  public final CustomTextView tvProfilePhoneNumber;

  @NonNull
  public final ViewPager vpNorvaToTutorial;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The subclass fills these parameters by position. There are long runs of CustomTextView and
   * CardView parameters, so a reordering compiles but puts the wrong view in a field.
   */
  public NorvaToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnSeePlansFromNumber, CardView cardView, CardView cardView4,
      CustomTextView ctvHint4, CustomTextView customTextView10, CustomTextView customTextView2,
      CustomTextView customTextView3, CustomTextView customTextView5, CustomTextView customTextView6,
      CustomTextView customTextView7, CustomTextView customTextView8, CustomTextView customTextView9,
      CardView cvCopy, CircleIndicator indicatorNorvaTo, ConstraintLayout linEmptyNorvato,
      CardView numInfoCard, CustomTextView norvaToTitle, ScrollView srlProfile,
      CustomTextView tvProfilePhoneNumber, ViewPager vpNorvaToTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeePlansFromNumber = btnSeePlansFromNumber;
    this.cvCopy = cvCopy;
    this.indicatorNorvaTo = indicatorNorvaTo;
    this.linEmptyNorvato = linEmptyNorvato;
    this.norvaToTitle = norvaToTitle;
    this.srlProfile = srlProfile;
    this.tvProfilePhoneNumber = tvProfilePhoneNumber;
    this.vpNorvaToTutorial = vpNorvaToTutorial;
  }
}
