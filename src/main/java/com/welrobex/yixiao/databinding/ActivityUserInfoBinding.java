/*
 * Gives typed access to the views of the activity_user_info layout: an avatar image and its row, a
 * back image, a bar, and nine text views for card, faculty, grade, major, mobile, nickname,
 * school, studentnumber and userid. Every text view except mobile has a LinearLayout field with
 * the same stem plus Parent. inflate reads the layout detached, can attach it, and passes the root
 * to bind. bind resolves the 21 child views in a fixed order and builds the instance only when
 * each one exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.welrobex.yixiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Each field is final and set once by the constructor, so an instance holds the views found at
 * bind time and does not follow later changes to the view tree.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarParent;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView card;

  @NonNull
  public final LinearLayout cardParent;

  @NonNull
  public final TextView faculty;

  @NonNull
  public final LinearLayout facultyParent;

  /**
   * Here grade, like the other text fields, is a TextView, whereas ActivityUserGradeBinding binds
   * an EditText under the same id name.
   */
  @NonNull
  public final TextView grade;

  @NonNull
  public final LinearLayout gradeParent;

  @NonNull
  public final TextView major;

  @NonNull
  public final LinearLayout majorParent;

  /**
   * mobile is the only text view without a matching Parent row field.
   */
  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout nicknameParent;

  @NonNull
  public final TextView school;

  @NonNull
  public final LinearLayout schoolParent;

  @NonNull
  public final TextView studentnumber;

  @NonNull
  public final LinearLayout studentnumberParent;

  /**
   * userInfoBar is a LinearLayout that is bound on its own, with no paired view.
   */
  @NonNull
  public final LinearLayout userInfoBar;

  @NonNull
  public final TextView userid;

  @NonNull
  public final LinearLayout useridParent;

  /**
   * The 22 parameters follow the same order as the fields and as the call in bind. Adding a view
   * means changing all three together, and two swapped arguments of the same type would still
   * compile.
   */
  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout avatarParent, @NonNull ImageView backImage, @NonNull TextView card,
      @NonNull LinearLayout cardParent, @NonNull TextView faculty,
      @NonNull LinearLayout facultyParent, @NonNull TextView grade,
      @NonNull LinearLayout gradeParent, @NonNull TextView major, @NonNull LinearLayout majorParent,
      @NonNull TextView mobile, @NonNull TextView nickname, @NonNull LinearLayout nicknameParent,
      @NonNull TextView school, @NonNull LinearLayout schoolParent,
      @NonNull TextView studentnumber, @NonNull LinearLayout studentnumberParent,
      @NonNull LinearLayout userInfoBar, @NonNull TextView userid,
      @NonNull LinearLayout useridParent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarParent = avatarParent;
    this.backImage = backImage;
    this.card = card;
    this.cardParent = cardParent;
    this.faculty = faculty;
    this.facultyParent = facultyParent;
    this.grade = grade;
    this.gradeParent = gradeParent;
    this.major = major;
    this.majorParent = majorParent;
    this.mobile = mobile;
    this.nickname = nickname;
    this.nicknameParent = nicknameParent;
    this.school = school;
    this.schoolParent = schoolParent;
    this.studentnumber = studentnumber;
    this.studentnumberParent = studentnumberParent;
    this.userInfoBar = userInfoBar;
    this.userid = userid;
    this.useridParent = useridParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root itself, and parent, if given, only
    // supplies layout params. Attachment then happens through addView, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The 21 lookups run in the order shown, so only the earliest missing id is reported. For
    // example, with both mobile and school absent, bind stops at R.id.mobile and the message names
    // mobile alone.
    missingId: {
      id = R.id.avatar;
      // findChildViewById yields null rather than throwing when no view with this id exists below
      // rootView, and that is what lets each step fall through to the throw.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarParent;
      LinearLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.card;
      TextView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardParent;
      LinearLayout cardParent = ViewBindings.findChildViewById(rootView, id);
      if (cardParent == null) {
        break missingId;
      }

      id = R.id.faculty;
      TextView faculty = ViewBindings.findChildViewById(rootView, id);
      if (faculty == null) {
        break missingId;
      }

      id = R.id.facultyParent;
      LinearLayout facultyParent = ViewBindings.findChildViewById(rootView, id);
      if (facultyParent == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.gradeParent;
      LinearLayout gradeParent = ViewBindings.findChildViewById(rootView, id);
      if (gradeParent == null) {
        break missingId;
      }

      id = R.id.major;
      TextView major = ViewBindings.findChildViewById(rootView, id);
      if (major == null) {
        break missingId;
      }

      id = R.id.majorParent;
      LinearLayout majorParent = ViewBindings.findChildViewById(rootView, id);
      if (majorParent == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameParent;
      LinearLayout nicknameParent = ViewBindings.findChildViewById(rootView, id);
      if (nicknameParent == null) {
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

      id = R.id.studentnumber;
      TextView studentnumber = ViewBindings.findChildViewById(rootView, id);
      if (studentnumber == null) {
        break missingId;
      }

      id = R.id.studentnumberParent;
      LinearLayout studentnumberParent = ViewBindings.findChildViewById(rootView, id);
      if (studentnumberParent == null) {
        break missingId;
      }

      id = R.id.userInfoBar;
      LinearLayout userInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBar == null) {
        break missingId;
      }

      id = R.id.userid;
      TextView userid = ViewBindings.findChildViewById(rootView, id);
      if (userid == null) {
        break missingId;
      }

      id = R.id.useridParent;
      LinearLayout useridParent = ViewBindings.findChildViewById(rootView, id);
      if (useridParent == null) {
        break missingId;
      }

      // This is reached only after all 21 lookups succeed. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, avatar, avatarParent,
          backImage, card, cardParent, faculty, facultyParent, grade, gradeParent, major,
          majorParent, mobile, nickname, nicknameParent, school, schoolParent, studentnumber,
          studentnumberParent, userInfoBar, userid, useridParent);
    }
    // getResourceName turns the numeric id into a package:id/entry name, for example ending in
    // id/avatar when the avatar is missing, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
