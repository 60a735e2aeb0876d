/*
 * Holds typed references to the twenty child views of the activity_user_address_edit layout and to
 * its ConstraintLayout root. It has the same fields as the add-address binding plus delImage, with
 * userAddressEditBar in place of userAddressAddBar. Both inflate overloads feed bind, which
 * resolves each id in declaration order and either builds the immutable instance or throws with
 * the first missing id. Callers get non-null final fields and reach the root only through getRoot.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrobex.yixiao.R;

/**
 * Final and implements ViewBinding; because the constructor is private, bind is the only way to
 * get an instance.
 */
public final class ActivityUserAddressEditBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; bind casts to ConstraintLayout before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView boy;

  @NonNull
  public final LinearLayout boyParent;

  @NonNull
  public final TextView building;

  @NonNull
  public final LinearLayout buildingParent;

  @NonNull
  public final Button button;

  /**
   * Present only in this edit binding among the address screens, so delImage is looked up between
   * button and girl in bind.
   */
  @NonNull
  public final ImageView delImage;

  @NonNull
  public final ImageView girl;

  @NonNull
  public final LinearLayout girlParent;

  @NonNull
  public final ImageView isDefault;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView school;

  @NonNull
  public final LinearLayout schoolParent;

  @NonNull
  public final ConstraintLayout userAddressEditBar;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  /**
   * Assigns all twenty-one arguments, the root and twenty children, without validation; bind has
   * already rejected null for each one.
   */
  private ActivityUserAddressEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address, @NonNull ImageView backImage, @NonNull ImageView boy,
      @NonNull LinearLayout boyParent, @NonNull TextView building,
      @NonNull LinearLayout buildingParent, @NonNull Button button, @NonNull ImageView delImage,
      @NonNull ImageView girl, @NonNull LinearLayout girlParent, @NonNull ImageView isDefault,
      @NonNull EditText name, @NonNull LinearLayout nameParent, @NonNull EditText phone,
      @NonNull TextView school, @NonNull LinearLayout schoolParent,
      @NonNull ConstraintLayout userAddressEditBar, @NonNull ConstraintLayout view1,
      @NonNull ConstraintLayout view2, @NonNull ConstraintLayout view3) {
    this.rootView = rootView;
    this.address = address;
    this.backImage = backImage;
    this.boy = boy;
    this.boyParent = boyParent;
    this.building = building;
    this.buildingParent = buildingParent;
    this.button = button;
    this.delImage = delImage;
    this.girl = girl;
    this.girlParent = girlParent;
    this.isDefault = isDefault;
    this.name = name;
    this.nameParent = nameParent;
    this.phone = phone;
    this.school = school;
    this.schoolParent = schoolParent;
    this.userAddressEditBar = userAddressEditBar;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Returns the root given to bind, as ConstraintLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root carries no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityUserAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate returns the parent, which bind would
    // then search and cast to ConstraintLayout instead of the layout root.
    View root = inflater.inflate(R.layout.activity_user_address_edit, parent, false);
    // Attaches manually after inflation; true with a null parent fails with NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAddressEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id set.
    int id;
    // Each failed lookup breaks out of this block with id set to the failing id; since the checks
    // run in order, the first missing view in this sequence decides the message.
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.boy;
      ImageView boy = ViewBindings.findChildViewById(rootView, id);
      if (boy == null) {
        break missingId;
      }

      id = R.id.boyParent;
      LinearLayout boyParent = ViewBindings.findChildViewById(rootView, id);
      if (boyParent == null) {
        break missingId;
      }

      id = R.id.building;
      TextView building = ViewBindings.findChildViewById(rootView, id);
      if (building == null) {
        break missingId;
      }

      id = R.id.buildingParent;
      LinearLayout buildingParent = ViewBindings.findChildViewById(rootView, id);
      if (buildingParent == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.delImage;
      // If delImage were missing but every earlier view present, id would hold R.id.delImage when
      // the block exits, and later views are not looked up at all.
      ImageView delImage = ViewBindings.findChildViewById(rootView, id);
      if (delImage == null) {
        break missingId;
      }

      id = R.id.girl;
      ImageView girl = ViewBindings.findChildViewById(rootView, id);
      if (girl == null) {
        break missingId;
      }

      id = R.id.girlParent;
      LinearLayout girlParent = ViewBindings.findChildViewById(rootView, id);
      if (girlParent == null) {
        break missingId;
      }

      id = R.id.isDefault;
      ImageView isDefault = ViewBindings.findChildViewById(rootView, id);
      if (isDefault == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.schoolParent;
      LinearLayout schoolParent = ViewBindings.findChildViewById(rootView, id);
      if (schoolParent == null) {
        break missingId;
      }

      id = R.id.userAddressEditBar;
      ConstraintLayout userAddressEditBar = ViewBindings.findChildViewById(rootView, id);
      if (userAddressEditBar == null) {
        break missingId;
      }

      id = R.id.view1;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      ConstraintLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null; a root that is not a
      // ConstraintLayout still throws ClassCastException here.
      return new ActivityUserAddressEditBinding((ConstraintLayout) rootView, address, backImage,
          boy, boyParent, building, buildingParent, button, delImage, girl, girlParent, isDefault,
          name, nameParent, phone, school, schoolParent, userAddressEditBar, view1, view2, view3);
    }
    // getResourceName turns the int id into a name such as com.welrobex.yixiao:id/delImage for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull contract of bind is kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
