/*
 * Shows the user's promotion QR code with avatar and nickname, and lets the user copy the
 * promotion link or save the code card as an image. onCreate sets up the click handlers and
 * RxPermissions, then one POST fetches the link, the QR image URL, the avatar and the nickname.
 * spreadUrl is shared between that reply and the copy button, so copying before the reply lands
 * copies an empty string. Saving draws the on-screen qrcodeLayout into a bitmap, writes it as a
 * PNG to the public DCIM folder and registers it with the gallery. The storage-permission step
 * before saving differs by Android version.
 */
package com.welrobex.yixiao.activity.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityUserSpreadCodeBinding;
import com.welrobex.yixiao.util.Constant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

// 我的推广码
public class UserSpreadCodeActivity extends AppCompatActivity implements View.OnClickListener {

	private ActivityUserSpreadCodeBinding binding;
	private Disposable disposable;
	private RxPermissions rxPermissions;
	/**
	 * Empty until getSpreadCode succeeds; the copy button copies it exactly as received.
	 */
	private String spreadUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserSpreadCodeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ImmersionBar.with(this)
				.statusBarColor(R.color.color_theme)
				.statusBarDarkFont(false)
				.navigationBarColor(R.color.color_navigation_bar)
				.fitsSystemWindows(true)
				.init();

		// 设置控件属性
		setComponentView();

		// 初始化数据
		initData();
	}

	@Override
	protected void onDestroy() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		super.onDestroy();
	}

	// 设置控件属性
	private void setComponentView() {
		// Created while the activity is being created, before any click can request a permission
		// through it.
		rxPermissions = new RxPermissions(this);
		binding.backImage.setOnClickListener(this);
		binding.downloadLayout.setOnClickListener(this);
		binding.copyLayout.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.getInt("mid", 0);
		String token = sharedPreferences.getString("token", "");
		PostRequest postRequest = EasyHttp
				.post("/addons/unidrink/user/getSpreadCode")
				.headers("token", token)
				.cacheKey(this.getClass().getSimpleName());
		// Kept so onDestroy can cancel the request if the screen closes before the reply.
		disposable = postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				if (MProgressDialog.isShowing()) {
					MProgressDialog.dismissProgress();
				}
				MToast.makeTextShort(UserSpreadCodeActivity.this, "查询失败");
			}

			@Override
			public void onSuccess(String s) {
				if (MProgressDialog.isShowing()) {
					MProgressDialog.dismissProgress();
				}
				try {
					JSONObject jsonObject = new JSONObject(s);
					int code = jsonObject.getInt("code");
					String msg = jsonObject.getString("msg");
					if (code == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						// spreadCode is handed to Glide as is, so it is loaded as a complete image
						// URL, whereas avatar is appended to Constant.IMAGE_URL.
						spreadUrl = data.getString("spreadUrl");
						String spreadCode = data.getString("spreadCode");
						String avatar = data.getString("avatar");
						String nickname = data.getString("nickname");
						binding.nickname.setText(nickname);
						Glide.with(UserSpreadCodeActivity.this).load(Constant.IMAGE_URL + avatar).into(binding.avatar);
						Glide.with(UserSpreadCodeActivity.this).load(spreadCode).into(binding.qrcode);
					} else {
						MToast.makeTextShort(UserSpreadCodeActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 保存二维码
	private void saveQrcode() {
		View qrcodeView = binding.qrcodeLayout;
		// Uses the view's size from its last layout pass and draws the card as it looks on screen;
		// a zero width or height makes createBitmap throw.
		Bitmap qrcodeBitmap = Bitmap.createBitmap(qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(qrcodeBitmap);
		qrcodeView.draw(canvas);
		if (qrcodeBitmap == null) {
			MToast.makeTextShort(this, "保存失败");
		} else {
			// The public DCIM directory. From Android 11, writing here by path relies on the
			// all-files access checked in onClick.
			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
			if (!folder.exists()) {
				folder.mkdir();
			}
			// A millisecond-timestamp name keeps repeated saves from overwriting one another.
			String fileName = System.currentTimeMillis() + ".png";
			File file = new File(folder, fileName);
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// The quality argument has no effect for PNG, which is lossless.
				qrcodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If writing fails, this returns before the gallery insert and shows a failure toast.
				MToast.makeTextShort(this, "保存失败");
				return;
			} catch (IOException e) {
				e.printStackTrace();
				MToast.makeTextShort(this, "保存失败");
				return;
			}
			try {
				// Also inserts a copy into MediaStore, titled with the file name; a failure here
				// is only logged, and the success toast still shows.
				MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Asks the media scanner to index the DCIM file so it appears in gallery apps.
			getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			MToast.makeTextShort(this, "保存成功");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backImage) {
			finish();
		} else if (v.getId() == R.id.downloadLayout) {
			// Below Android 11 the runtime WRITE_EXTERNAL_STORAGE grant is enough; if it is
			// denied, nothing happens.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
				rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
					if (granted) {
						saveQrcode();
					}
				});
			} else {
				// From Android 11, all-files access is required. Without it, the user is sent to
				// this app's settings page and must tap save again after granting it.
				if (Environment.isExternalStorageManager()) {
					saveQrcode();
				} else {
					Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
					intent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
				}
			}
		} else if (v.getId() == R.id.copyLayout) {
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies spreadUrl to the clipboard as plain text.
			ClipData clipData = ClipData.newPlainText("Label", spreadUrl);
			clipboardManager.setPrimaryClip(clipData);
			MToast.makeTextShort(this, "复制成功");
		}
	}
}
