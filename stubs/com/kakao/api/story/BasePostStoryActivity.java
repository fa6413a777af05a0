// Stand-in for the Kakao SDK's story posting screen (the sign-in service, not rebuilt here): the
// image of the media path extra, the text, the permission box and a Post button.
package com.kakao.api.story;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.api.Kakao;

public abstract class BasePostStoryActivity extends Activity {
	public static final String EXTRA_MEDIA_PATH = "media_path";

	protected Kakao kakao;
	protected EditText etContent;
	protected CheckBox cbPermission;
	protected String mediaPath;
	protected Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPath = getIntent().getStringExtra(EXTRA_MEDIA_PATH);
		bitmap = BitmapFactory.decodeFile(mediaPath);

		ImageView image = new ImageView(this);
		image.setImageBitmap(bitmap);
		etContent = new EditText(this);
		cbPermission = new CheckBox(this);
		cbPermission.setText("Public");
		Button post = new Button(this);
		post.setText("Post");
		post.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postStory();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(image);
		layout.addView(etContent);
		layout.addView(cbPermission);
		layout.addView(post);
		setContentView(layout);
	}

	protected abstract void postStory();
}
