/*
 * Holds typed references for the number screen layout and can inflate that layout itself. inflate
 * passes R.layout.fragment_norva_to and the default binding component to
 * ViewDataBinding.inflateInternal, which inflates the layout and builds the binding class
 * generated for it. That binding's constructor receives twenty views in a fixed order and keeps
 * the exposed ones as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomButton;
import com.quadevan.dev.customs.CustomTextView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the number screen views: the number text, the copy card, the tutorial ViewPager with its
 * CircleIndicator, and linEmptyNorvato. Each field is assigned once in the constructor.
 */
public abstract class NorvaToBinding extends ViewDataBinding {
  /**
   * Fixed at zero in the static block; the binding tracks no observable fields.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButton seePlansButton;

  @NonNull
  public final CardView norvaToCard;

  @NonNull
  public final CircleIndicator norvaToIndicator;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final CustomTextView norvaToTitle;

  @NonNull
  public final ScrollView phoneList;

  @NonNull
  public final CustomTextView profilePhoneText;

  @NonNull
  public final ViewPager tutorialPager;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The twenty views arrive in parameter order, not slot order. For example, cvCopy comes from the
   * cv_copy slot and is stored as norvaToCard, and srlProfile is a ScrollView stored as phoneList.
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
    this.seePlansButton = btnSeePlansFromNumber;
    this.norvaToCard = cvCopy;
    this.norvaToIndicator = indicatorNorvaTo;
    this.emptyView = linEmptyNorvato;
    this.norvaToTitle = norvaToTitle;
    this.phoneList = srlProfile;
    this.profilePhoneText = tvProfilePhoneNumber;
    this.tutorialPager = vpNorvaToTutorial;
  }

  /**
   * attachToRoot works as in LayoutInflater: when it is true and root is not null, the inflated
   * view is added to root. root may be null.
   */
  public static NorvaToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_norva_to, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
