/*
 * Shows the offline screen that lists missing word and sound resources, with back and forward
 * buttons handled by separate listener classes. An integer state records which screen is current
 * and decides what the Back key does. onCreate sets it to 2 with the offline message, and
 * showSdcardMissing sets 3. onCreateDialog builds dialogs 2, 3 and 4 from the same layout.
 * startBaseCheck either posts a BaseCheckRunnable with a progress dialog on the main looper, when
 * the dictionaries are loaded, or starts the main intent and finishes.
 */
package com.torvibex.dictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaridex.container.R;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.loadbase.BaseResource;
import com.evrivo.core.loadbase.LoadBaseController;
import com.evrivo.core.loadbase.LoadBaseUtils;
import com.evrivo.core.loadbase.ResourceType;

import java.io.File;
import java.util.List;

public class LoadBase extends ThemeActivity {
	
	private LinearLayout mainLayout;
	private LinearLayout onlineLayout;
	LinearLayout offlineLayout;

	private Button backButton;
	
	TextView offlineText;
	String offlineMessage;
	
	/**
	 * Screen state read by onKeyDown, where values 1 to 6 are tested. This class itself assigns 1,
	 * 2 and 3.
	 */
	int state = 1;

	/**
	 * Text shown by dialog 2.
	 */
	private String errorMessage;
	private String notFoundMessage;
	private View dialogView;
	private TextView messageView;
	private AlertDialog alertDialog;
	private LayoutInflater inflater;
	
	/**
	 * For each resource that is not available, adds "name (size)" and a blank line to the returned
	 * list. It also adds a newline and the resource's path (variant 1) to links, which the caller
	 * shares across calls so that paths of both kinds collect in one place. The returned builder
	 * is empty when everything is present.
	 */
	private StringBuilder buildMissingList(StringBuilder links, List<BaseResource> resources) {
		StringBuilder missingList = new StringBuilder();
		for (BaseResource res : resources) {
			if (!res.isAvailable(this)) {
				String size = LoadBaseUtils.formatSize(res.size);
				missingList.append(res.name).append(" (").append(size).append(")\n\n");
				links.append("\n").append(res.getPath(this, 1));
			}
		}
		return missingList;
	}
	
	/**
	 * Runs only when external storage is mounted. mkdirs also creates missing parents, and its
	 * result is not checked.
	 */
	final void ensureDataDir() {
		// create data dir
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(StoragePaths.getBasesPath(getApplicationContext(), 1));
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}
	
	final void showSdcardMissing() {
		// Storage in the MEDIA_SHARED state selects the alternate text. Both texts insert the
		// bases directory name, and state 3 makes Back restore the offline message.
		if (Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState())) {
			offlineText.setText(getString(R.string.shdd_not_base_offline_info2_1, 
					getString(R.string.sdcard_bases_dir)));
		} else {
			offlineText.setText(getString(R.string.shdd_not_base_offline_info2, 
					getString(R.string.sdcard_bases_dir)));		
		}
		state = 3;
	}

	// Hides and shows the offline layout again
	static void toggleOfflineLayout(LoadBase base) {
		// Hides the offline layout, then makes it visible again in the same call.
		base.offlineLayout.setVisibility(View.GONE);
		base.offlineLayout.setVisibility(View.VISIBLE);
	}
	
	public final void startBaseCheck() {
		LaunchApplication lapp = (LaunchApplication)getApplication();
		DictionaryManager dictionaryInfo = lapp.getDictionaryManager();
		// If the dictionaries are loaded, the check runs on the main looper with a cancelable
		// progress dialog. Otherwise control passes to the main screen and this activity finishes.
		if (dictionaryInfo.isLoaded()) {
			ProgressDialog progress = new ProgressDialog(this);
			progress.setCancelable(true);
			progress.setCanceledOnTouchOutside(true);
			progress.setMessage(getString(R.string.shdd_direction_weit_title));
			
			final Handler handler = new Handler(Looper.getMainLooper());

			handler.post(new BaseCheckRunnable(this, progress, handler));
					
		} else {
			startActivity(LoadBaseUtils.createMainIntent(this));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.load_base_main);
		
		// The result is canceled by default, so leaving this screen without another result reports
		// cancellation.
		setResult(RESULT_CANCELED);
		
		LoadBaseController loadBaseController = LoadBaseController.getInstance(this);
		setTitle(Html.fromHtml(getString(R.string.app_name)));

		mainLayout = (LinearLayout) findViewById(R.id.load_base_main);
		onlineLayout = (LinearLayout) findViewById(R.id.load_base_online_ota);
		LinearLayout onlineDownloadAll = (LinearLayout) findViewById(R.id.load_base_download);
		offlineLayout = (LinearLayout) findViewById(R.id.load_base_offline);

		backButton = (Button) findViewById(R.id.load_base_offline_back);
		Button forwardButton = (Button) findViewById(R.id.load_base_offline_forward);

		offlineText = (TextView) findViewById(R.id.load_base_text_offline);

		onlineLayout.setVisibility(View.GONE);
		onlineDownloadAll.setVisibility(View.GONE);
		offlineLayout.setVisibility(View.GONE);

		// buffer collects the paths of missing files from both calls and feeds the not-found
		// message of dialog 4.
		StringBuilder buffer = new StringBuilder();
		String missingVoice = buildMissingList(buffer, loadBaseController.getFiles(ResourceType.WORDS)).toString();
		String missingSound = buildMissingList(buffer, loadBaseController.getFiles(ResourceType.SOUND)).toString();

		StringBuilder wrapper = new StringBuilder();
		
		wrapper.append(getString(R.string.shdd_not_base_offline_info1));
		
		// Each section is added only when something is missing. If only sound files are missing,
		// for example, the message is the header plus the sound section.
		if (!TextUtils.isEmpty(missingVoice)) {
			wrapper.append(getString(R.string.shdd_not_base_check_dict, "\n" + missingVoice));
		}
		if (!TextUtils.isEmpty(missingSound)) {
			wrapper.append(getString(R.string.shdd_not_base_check_sound, "\n" + missingSound));
		}
		
		offlineMessage = wrapper.toString();
		notFoundMessage = getString(R.string.shdd_not_base_file_on_sdcard_not_found, buffer);
		
		backButton.setOnClickListener(new OfflineBackClickListener(this));
							
		forwardButton.setOnClickListener(new OfflineForwardClickListener(this));
			
		backButton.requestFocus();

		// Starts on the offline screen with its message in state 2, the state that onKeyDown's
		// Back handling expects.
		mainLayout.setVisibility(View.GONE);
		offlineLayout.setVisibility(View.VISIBLE);
		offlineText.setText(offlineMessage);
		state = 2;

		// create data dir
		ensureDataDir();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Handles ids 2, 3 and 4, and any other id returns null. Each case inflates a new view and
		// overwrites the dialogView, messageView and alertDialog fields with it.
		inflater = LayoutInflater.from(this);
		switch (id) {
		case 2:
			String errorText = errorMessage;
			dialogView = inflater.inflate(R.layout.load_base_dialog, null);
			messageView = (TextView)dialogView.findViewById(R.id.LoadBase_Message);
			messageView.setText(errorText);
			alertDialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
					R.string.shdd_error).setView(dialogView).setPositiveButton(R.string.ok, new ErrorDialogClickListener(this)).create();
			dialog = alertDialog;
			break;
		case 3:
			dialogView = inflater.inflate(R.layout.load_base_dialog, null);
			messageView = (TextView)dialogView.findViewById(R.id.LoadBase_Message);
			messageView.setText(R.string.shdd_not_base_sdcard_not_found);
			alertDialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
					R.string.shdd_error).setView(dialogView).setPositiveButton(R.string.ok, new SdcardMissingClickListener(this)).create();
			// Dialog 3 cannot be cancelled by Back or by an outside touch, so only its OK button
			// closes it.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			dialog = alertDialog;
			break;
		case 4:
			dialogView = inflater.inflate(R.layout.load_base_dialog, null);
			messageView = (TextView)dialogView.findViewById(R.id.LoadBase_Message);
			messageView.setText(notFoundMessage);
			alertDialog = new AlertDialog.Builder(this).setTitle(R.string.shdd_error).setView(dialogView).setPositiveButton(R.string.ok, new FileNotFoundClickListener(this)).create();

			dialog = alertDialog;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always consumes the key. State 1 runs startBaseCheck; 2 finishes and falls into
			// 6, setting 1; 5 shows the main layout again; 3 restores the offline text as state 2;
			// 4 shows the storage notice as state 3.
			switch (state) {
			case 1:
				startBaseCheck();
				return true;
				
			case 2:
				finish();
				// fall through
			case 6:
				state = 1;
				return true;
				
			case 5:
				onlineLayout.setVisibility(View.GONE);
				mainLayout.setVisibility(View.VISIBLE);
				state = 1;
				return true;
				
			case 3:
				offlineText.setText(offlineMessage);
				state = 2;
				return true;
				
			case 4:
				showSdcardMissing();
				return true;

			default:
				return true;
			}
		}
		
		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
