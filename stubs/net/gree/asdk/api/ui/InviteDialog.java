// Stand-in for the GREE SDK's invite dialog (a social service, not rebuilt here): it shows the
// body and the preset recipients, editable, and answers the handler with message 2: Invite gives
// {"data": {"recipient_user_ids": [...]}}, Cancel gives null.
package net.gree.asdk.api.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InviteDialog {
	private static final int MESSAGE_RESULT = 2;

	private final Context context;
	private Map<String, Object> params = Collections.emptyMap();
	private Handler handler;

	public InviteDialog(Context context) {
		this.context = context;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void show() {
		TextView body = new TextView(context);
		body.setText((String) params.get("body"));
		final EditText recipients = new EditText(context);
		recipients.setHint("recipient ids, comma separated");
		Object[] preset = (Object[]) params.get("to_user_id");
		if (preset != null) {
			recipients.setText(TextUtils.join(",", preset));
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(body);
		layout.addView(recipients);

		new AlertDialog.Builder(context).setTitle("Invite").setView(layout)
				.setPositiveButton("Invite", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						List<String> ids = new ArrayList<String>();
						for (String id : recipients.getText().toString().split(",")) {
							if (id.trim().length() > 0) {
								ids.add(id.trim());
							}
						}
						JSONObject data = new JSONObject(Collections.singletonMap("recipient_user_ids", ids));
						handler.obtainMessage(MESSAGE_RESULT, new JSONObject(Collections.singletonMap("data", data)))
								.sendToTarget();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.obtainMessage(MESSAGE_RESULT, null).sendToTarget();
					}
				}).show();
	}
}
