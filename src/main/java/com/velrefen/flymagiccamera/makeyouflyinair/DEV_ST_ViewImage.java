/*
 * Shows a saved image whose path arrives in the "ImagePath" intent extra, and lets the user share
 * it or delete it. onCreate decodes the file, displays it and wires the back, share and delete
 * buttons. The delete button calls popup(), whose yes handler deletes the file at that same path,
 * toasts the result and opens DEV_ST_MyCreation. Going back also finishes this screen and opens
 * DEV_ST_MyCreation.
 */
package com.velrefen.flymagiccamera.makeyouflyinair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;

public class DEV_ST_ViewImage extends Activity {

	Bitmap main, save_bmp;
	String ImagePath;
	ImageView main_image, back;
	ImageButton share, iv_delete;
	String stpath;
	LinearLayout lay;
	Bitmap bmp;
	PopupWindow pwindo;
	ImageButton yes, no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_st_save_image);

		// Keeps the display awake while the image is on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		lay = findViewById(R.id.lay);

		main_image = findViewById(R.id.iv_main_image);
		back = findViewById(R.id.iv_back);
		share = findViewById(R.id.iv_share);
		iv_delete = findViewById(R.id.iv_delete);

		// The path is read once here and reused by the share and delete handlers, so both act on
		// the file being shown.
		ImagePath = getIntent().getStringExtra("ImagePath");
		bmp = BitmapFactory.decodeFile(ImagePath);
		// copy with true yields a mutable ARGB_8888 bitmap, whatever config the decoder chose.
		bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		main_image.setImageBitmap(bmp);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String appnameString = getResources().getString(
						R.string.app_name);
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appnameString);
				// The share intent carries a file Uri built from the same path, and the chooser
				// lets the user pick the receiving app.
				Uri screenshotUri = Uri.fromFile(new File(ImagePath));
				sharingIntent.setType("image/jpg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(sharingIntent, "Share Image"));

			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup();

			}
		});

	}

	protected void popup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflate the delete confirmation popup
		View popupView = inflater.inflate(R.layout.dev_st_delete_popup, null);

		// MATCH_PARENT on both sides makes the confirmation cover the whole screen, and focusable
		// true lets it take input.
		pwindo = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		pwindo.setContentView(popupView);

		pwindo.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		pwindo.setOutsideTouchable(true);

		// lay is used only to supply the window the popup attaches to.
		pwindo.showAtLocation(lay, Gravity.CENTER, 0, 0);

		yes = popupView.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final File file = new File(ImagePath);
				// delete() returns true only when the file was removed, and the toast reports
				// that. Navigation and dismissal follow either way.
				Toast.makeText(getApplicationContext(),
						file.delete() ? "Delete Successfully.." : "Delete Failed..", Toast.LENGTH_SHORT)
						.show();
				Intent in = new Intent(DEV_ST_ViewImage.this, DEV_ST_MyCreation.class);
				startActivity(in);
				pwindo.dismiss();
			}
		});

		no = popupView.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pwindo.dismiss();
			}
		});

	}

	// Deletes the files directly inside the given directory
	void delfile(File directory) {
		// list() returns null when the path is not a readable directory, hence the check.
		// Non-empty subdirectories fail to delete.
		String[] names = directory.list();

		if (names != null) {
			for (int j = 0; j < names.length; j++) {
				File f = new File(directory, names[j]);
				f.delete();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity before DEV_ST_MyCreation is started.
		super.onBackPressed();

		Intent x = new Intent(DEV_ST_ViewImage.this, DEV_ST_MyCreation.class);
		startActivity(x);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
