/*
 * Connects twenty-two views of EditProfileActivity to its fields: the profile text inputs and
 * their TextInputLayouts, the sex radio group and buttons, the blood-group spinner, the profile
 * picture with its edit button and progress bar, the scroll container and the save button. The
 * constructor with only the activity searches its decor view. unbind clears every one of these
 * fields and then refuses a second call.
 */
package com.allelia.bestdoc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.bestdoc.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.tieName = Utils.findRequiredViewAsType(source, R.id.tie_nameProfile, "field 'tieName'", TextInputEditText.class);
    // Sex and blood group each have two sets of views: a text field with its TextInputLayout
    // (tvInputSex, tvInputBlood), and separately the RadioGroup with its two RadioButtons and the
    // Spinner. All of them must exist in the layout, or the lookup throws.
    target.tieSex = Utils.findRequiredViewAsType(source, R.id.sexProfile, "field 'tieSex'", TextInputEditText.class);
    target.tieMobile = Utils.findRequiredViewAsType(source, R.id.mobileProfile, "field 'tieMobile'", TextInputEditText.class);
    target.tieEmail = Utils.findRequiredViewAsType(source, R.id.emailProfile, "field 'tieEmail'", TextInputEditText.class);
    target.tieAddress = Utils.findRequiredViewAsType(source, R.id.addressProfile, "field 'tieAddress'", TextInputEditText.class);
    target.tieBloodgroup = Utils.findRequiredViewAsType(source, R.id.bloodGroupProfile, "field 'tieBloodgroup'", TextInputEditText.class);
    // tvDob is bound to the ageProfile id and typed as TextInputEditText, whatever its prefix
    // suggests.
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.ageProfile, "field 'tvDob'", TextInputEditText.class);
    target.tvInputSex = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sex_edit_profile, "field 'tvInputSex'", TextInputLayout.class);
    target.tvInputBlood = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_blood_edit_profile, "field 'tvInputBlood'", TextInputLayout.class);
    target.rgEditSex = Utils.findRequiredViewAsType(source, R.id.sexEditProfile, "field 'rgEditSex'", RadioGroup.class);
    target.spinnerBloodGroup = Utils.findRequiredViewAsType(source, R.id.bloodGroupEditProfile, "field 'spinnerBloodGroup'", Spinner.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.radioButtonFemale, "field 'rbFemale'", RadioButton.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.radioButtonMale, "field 'rbMale'", RadioButton.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'imgProfilePic'", ImageView.class);
    target.fabEditImage = Utils.findRequiredViewAsType(source, R.id.fabEditImage, "field 'fabEditImage'", FloatingActionButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.profileDetailsScrollView, "field 'scrollView'", NestedScrollView.class);
    // btnSave comes from txt_done_edit_profile and must be a Button, or a subclass of one, in the
    // layout, or the typed lookup fails.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.txt_done_edit_profile, "field 'btnSave'", Button.class);
    // The alternate mobile field is typed as a plain EditText, while its wrapper tilAltMob is a
    // TextInputLayout.
    target.etAlternateMobile = Utils.findRequiredViewAsType(source, R.id.alternateMobileProfile, "field 'etAlternateMobile'", EditText.class);
    target.tilAltMob = Utils.findRequiredViewAsType(source, R.id.altMobProfileTxtInpLayout, "field 'tilAltMob'", TextInputLayout.class);
    // tilNoVeriflayout is the email field's layout, taken from the email_txtlayout id.
    target.tilNoVeriflayout = Utils.findRequiredViewAsType(source, R.id.email_txtlayout, "field 'tilNoVeriflayout'", TextInputLayout.class);
    // tieMobileProfile is a TextInputLayout, not an edit text, even though its name matches the
    // input fields above.
    target.tieMobileProfile = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_mobile_profile, "field 'tieMobileProfile'", TextInputLayout.class);
    target.pbImg = Utils.findRequiredViewAsType(source, R.id.pb_img, "field 'pbImg'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // target is set to null just below, so unbind can run only once and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tieName = null;
    target.tieSex = null;
    target.tieMobile = null;
    target.tieEmail = null;
    target.tieAddress = null;
    target.tieBloodgroup = null;
    target.tvDob = null;
    target.tvInputSex = null;
    target.tvInputBlood = null;
    target.rgEditSex = null;
    target.spinnerBloodGroup = null;
    target.rbFemale = null;
    target.rbMale = null;
    target.imgProfilePic = null;
    target.fabEditImage = null;
    target.scrollView = null;
    target.btnSave = null;
    target.etAlternateMobile = null;
    target.tilAltMob = null;
    target.tilNoVeriflayout = null;
    target.tieMobileProfile = null;
    target.pbImg = null;
  }
}
