/*
 * Shows the signed-in user's profile and acts as the hub for editing it. On creation it loads the
 * profile from the userInfo endpoint and fills the rows. Tapping a row opens a one-field editor
 * with the row's current text and a request code, and onActivityResult copies a value back only
 * when the result code matches that request. The avatar takes a longer path: permission check,
 * bottom sheet, camera or gallery picker, upload of the compressed file, then editUser with the
 * returned url. Nickname, avatar and ID card changes are also posted as UserinfoEvent on RxBus.
 */
package com.welrobex.yixiao.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserInfoBinding;
import com.welrobex.yixiao.engine.GlideEngine;
import com.welrobex.yixiao.event.RxBus;
import com.welrobex.yixiao.eventbean.UserinfoEvent;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityUserInfoBinding binding;
    /**
     * Holds only the profile request started in initData, so onDestroy can cancel it. The upload
     * and edit requests are not stored here.
     */
    private Disposable disposable;
    /**
     * Built once in setComponentView and reused on every avatar tap. Its three buttons route back
     * to this activity's onClick.
     */
    private BottomSheetDialog bottomSheetDialog;
    private RxPermissions rxPermissions;
    /**
     * Set from the campus_id the school picker returns. It stays 0 until a school is chosen while
     * this screen is open.
     */
    private int campusId=0;  //-学校ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //设置沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_navigation_bar)
                .fitsSystemWindows(true)
                .init();

        setComponentView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing a profile request that is still running stops its callback from writing into
        // views after the activity is gone. A null or already disposed request is skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void setComponentView() {

        // Created during setup, so it exists before any avatar tap calls request on it.
        rxPermissions =new RxPermissions(this);

        //返回
        binding.backImage.setOnClickListener(this);
        //头像
        binding.avatarParent.setOnClickListener(this);
        //昵称
        binding.nicknameParent.setOnClickListener(this);
        //学号
        binding.studentnumberParent.setOnClickListener(this);
        //学校
        binding.schoolParent.setOnClickListener(this);
        //学院
        binding.facultyParent.setOnClickListener(this);
        //年级
        binding.gradeParent.setOnClickListener(this);
        //专业
        binding.majorParent.setOnClickListener(this);
        //身份证
        binding.cardParent.setOnClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        // The sheet layout is inflated without a parent and cast to LinearLayout, so the root of
        // user_info_sheet has to be a LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.user_info_sheet, null);
        bottomSheetDialog.setContentView(view);

        TextView sheetCamera = view.findViewById(R.id.sheetCamera);
        TextView sheetGallery = view.findViewById(R.id.sheetGallery);
        TextView sheetCancel = view.findViewById(R.id.sheetCancel);
        // The sheet buttons share the onClick used by the profile rows, and it tells them apart by
        // view id.
        sheetCamera.setOnClickListener(this);
        sheetGallery.setOnClickListener(this);
        sheetCancel.setOnClickListener(this);

    }

    //首次进入加载数据
    private void initData() {
        SharedPreferences settings = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = settings.getInt("mid", 0);
        // Same stored token as the edit requests. With nothing stored, an empty header is sent.
        String token = settings.getString("token", "");

        // The returned Disposable is kept for onDestroy. No progress dialog is opened for this
        // request, so the dismiss checks in its callbacks only act if another request left one
        // showing.
        disposable = EasyHttp.post("/addons/unidrink/user/userInfo")
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        // On failure every row keeps the text from its layout.
                        MToast.makeTextShort(UserInfoActivity.this,"\u67e5\u8be2\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code=jsonObject.getInt("code");
                            String msg=jsonObject.getString("msg");

                            if (code==1){

                                // getJSONObject and each getInt or getString below throws
                                // JSONException on a missing key. That skips every row after the
                                // failing one, and the exception is only printed.
                                JSONObject data=jsonObject.getJSONObject("data");

                                int userId=data.getInt("id");
                                String avatar=data.getString("avatar");
                                String nickname=data.getString("nickname");
                                String mobile=data.getString("mobile");

                                // The avatar value is appended to Constant.IMAGE_URL, so it is
                                // treated as a path under that base address.
                                Glide.with(UserInfoActivity.this).load(Constant.IMAGE_URL+avatar).into(binding.avatar);
                                binding.userid.setText(String.valueOf(userId));
                                binding.nickname.setText(nickname);

                                // Keeps characters 0 to 2 and everything from index 7, replacing
                                // indices 3 to 6 with four asterisks. For example, 13812345678
                                // becomes 138****5678.
                                String mobileBack=mobile.substring(0,3)+"****"+mobile.substring(7);
                                binding.mobile.setText(mobileBack);

                                String student_num=data.getString("student_num");
                                // getString turns a JSON null into the text "null". This
                                // comparison keeps that text off screen and leaves the layout
                                // default in place, and the same pattern repeats for the fields
                                // below.
                                if (!"null".equals(student_num)){
                                    binding.studentnumber.setText(student_num);
                                }

                                String school=data.getString("school");
                                if (!"null".equals(school)){
                                    binding.school.setText(school);
                                }

                                String college=data.getString("college");
                                if (!"null".equals(college)){
                                    binding.faculty.setText(college);
                                }

                                String grade=data.getString("grade");
                                if (!"null".equals(grade)){
                                    binding.grade.setText(grade);
                                }

                                String major=data.getString("major");
                                if (!"null".equals(major)){
                                    binding.major.setText(major);
                                }

                                String id_card=data.getString("id_card");
                                if (!"null".equals(id_card)){
                                    binding.card.setText(id_card);
                                }


                            }else {
                                MToast.makeTextShort(UserInfoActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //上传头像
    private void uploadAvatar(String fileName){
        // fileName is the compressed image path chosen in onActivityResult.
        File file = new File(fileName);
        SharedPreferences settings = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = settings.getInt("mid", 0);
        String token = settings.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // First of two requests: the picked file is sent under the field name "file" with its own
        // file name, and the response supplies the url that editAvatar saves.
        EasyHttp.post("/api/common/upload")
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    // The progress callback does nothing, so the dialog opened above is the only
                    // progress the user sees.
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        //当前进度bytesWritten、总进度contentLength以及上传是否完成done
                    }
                })
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(UserInfoActivity.this,"\u4e0a\u4f20\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // On success the image is not shown yet. The url is first saved to the
                            // profile through editAvatar, which opens its own progress dialog
                            // after this one has been closed.
                            if (code == 1) {
                                //成功
                                JSONObject data = jsonObject.getJSONObject("data");
                                String url = data.getString("url");
                                editAvatar(url);

                            } else {
                                MToast.makeTextShort(UserInfoActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //编辑头像
    private void editAvatar(String avatar){
        SharedPreferences settings = getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        int mid = settings.getInt("mid", 0);
        String token = settings.getString("token", "");

        MProgressDialog.showProgress(this, getString(R.string.app_request));
        // Second request of the avatar flow: it sends only the avatar field, so the other profile
        // fields are not part of this call.
        EasyHttp.post("/addons/unidrink/user/editUser")
                .params("avatar",avatar)
                .headers("token", token)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }
                        MToast.makeTextShort(UserInfoActivity.this,"\u4fdd\u5b58\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (MProgressDialog.isShowing()) {
                            MProgressDialog.dismissProgress();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 1) {
                                MToast.makeTextShort(UserInfoActivity.this,msg);
                                //加载
                                Glide.with(UserInfoActivity.this).load(Constant.IMAGE_URL+avatar).into(binding.avatar);

                                //Rxbus传值 头像
                                UserinfoEvent user = new UserinfoEvent("avatar",avatar,"","");
                                RxBus.getInstance().post(user);

                            } else {
                                MToast.makeTextShort(UserInfoActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImage) {
            this.finish();
        } else if (id == R.id.avatarParent) {
            // The sheet opens only when both storage and camera permissions are granted. A refusal
            // of either one does nothing and shows no message.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    bottomSheetDialog.show();
                }
            });
        } else if (id == R.id.nicknameParent) {
            String nickname = binding.nickname.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserNicknameActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("nickname", nickname);
            userIntent.putExtras(userBundle);
            // Each editor gets the row's current text and its own request code. 105 to 111 stand
            // for nickname, student number, school, faculty, grade, major and ID card, and
            // onActivityResult checks them in that order.
            startActivityForResult(userIntent, 105);
        } else if (id == R.id.studentnumberParent) {
            String studentnumber = binding.studentnumber.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserNumberActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("studentnumber",studentnumber);
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,106);
        } else if (id == R.id.schoolParent) {
            // The school picker gets no current value, only the fromtype marker "user_info".
            Intent userIntent = new Intent(UserInfoActivity.this, UserSchoolActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("fromtype","user_info");
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,107);
        } else if (id == R.id.facultyParent) {
            String faculty = binding.faculty.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserFacultyActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("faculty",faculty);
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,108);
        } else if (id == R.id.gradeParent) {
            String grade = binding.grade.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserGradeActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("grade",grade);
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,109);
        } else if (id == R.id.majorParent) {
            String major = binding.major.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserMajorActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("major",major);
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,110);
        } else if (id == R.id.cardParent) {
            String card = binding.card.getText().toString();
            Intent userIntent = new Intent(UserInfoActivity.this, UserCardActivity.class);
            Bundle userBundle = new Bundle();
            userBundle.putString("card",card);
            userIntent.putExtras(userBundle);
            startActivityForResult(userIntent,111);
        } else if (id == R.id.sheetCamera) {
            // Compression is turned on because onActivityResult uploads getCompressPath. The
            // camera result comes back under request code 1001.
            PictureSelector.create(UserInfoActivity.this).openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(true)
                    .theme(R.style.picture_default_style)
                    .forResult(1001);

            // The sheet is closed right after the picker is launched, so it is not showing when
            // the user returns.
            bottomSheetDialog.dismiss();
        } else if (id == R.id.sheetGallery) {
            PictureSelector.create(UserInfoActivity.this).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .selectionMode(2)
                    .isPreviewImage(true)
                    .isCompress(true)
                    .theme(R.style.picture_default_style)
                    .forResult(1002);
            bottomSheetDialog.dismiss();
        } else if (id == R.id.sheetCancel) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each editor branch needs both its request code and the matching result code. A screen
        // closed with back never calls setResult, so nothing changes and data, which may then be
        // null, is never read.
        if (requestCode == 105 && resultCode == 1050) {
            Bundle userBundle = data.getExtras();
            String nickname = userBundle.getString("nickname");

            binding.nickname.setText(nickname);

            //Rxbus传值 昵称
            UserinfoEvent user =new UserinfoEvent("nickname","",nickname,"");
            // Nickname is sent in the third slot of the event, with the other value slots empty.
            RxBus.getInstance().post(user);

        }else if (requestCode==106&&resultCode==1060){
            Bundle userBundle=data.getExtras();
            String studentnumber=userBundle.getString("studentnumber");
            // Student number, school, faculty, grade and major only update their rows. No event is
            // posted for them.
            binding.studentnumber.setText(studentnumber);
        }else if (requestCode==107&&resultCode==1030){
            Bundle userBundle=data.getExtras();
            // getInt returns 0 when campus_id is absent, which matches the field's starting value.
            campusId=userBundle.getInt("campus_id");
            String school=userBundle.getString("campus_name");
            binding.school.setText(school);
        }else if (requestCode==108&&resultCode==1080){
            Bundle userBundle=data.getExtras();
            String faculty=userBundle.getString("faculty");
            binding.faculty.setText(faculty);
        }else if (requestCode==109&&resultCode==1090){
            Bundle userBundle=data.getExtras();
            String grade=userBundle.getString("grade");
            binding.grade.setText(grade);
        }else if (requestCode==110&&resultCode==1100){
            Bundle userBundle=data.getExtras();
            String major=userBundle.getString("major");
            binding.major.setText(major);
        } else if (requestCode==111&&resultCode==1110){
            Bundle userBundle=data.getExtras();
            String card=userBundle.getString("card");
            binding.card.setText(card);
            //Rxbus传值 身份证
            UserinfoEvent user = new UserinfoEvent("card","","",card);
            // The card value goes in the fourth slot of the event.
            RxBus.getInstance().post(user);

        }else if (requestCode == 1001) {             //选择拍照头像
            // The picker branches check only the request code, not resultCode. A null or empty
            // list skips the upload, and only the first image is used.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null) {
                if (localMedia.size() >= 1) {
                    uploadAvatar(localMedia.get(0).getCompressPath());
                }
            }
        } else if (requestCode == 1002) {           //选择相册头像
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null) {
                if (localMedia.size() >= 1) {
                    uploadAvatar(localMedia.get(0).getCompressPath());

                }
            }
        }
    }
}
