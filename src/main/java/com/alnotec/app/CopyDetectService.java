/*
 * Watches the clipboard from a started service and reacts when copied text is in one of the
 * enabled Indic scripts. onCreate registers the service as a primary-clip listener. Each change
 * rereads the settings, joins the clip's items into copiedText and asks LanguageDetector for a
 * script index. If that index is 1 to 9 and enabled, the service posts a notification, shows an
 * overlay popup with a matching title and font, and records the text in history. copyHandled,
 * shared by onPrimaryClipChanged and showPopup, keeps a second popup from opening while one is up.
 */
package com.alnotec.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.KeyValue;

public class CopyDetectService extends Service implements ClipboardManager.OnPrimaryClipChangedListener { 
	
	WindowManager windowManager;
	private CharSequence copiedText;
	/**
	 * Reread from preferences on each clipboard change, so showNotification uses the values from
	 * the most recent change.
	 */
	private Boolean ringtoneEnabled;
	private Boolean vibrateEnabled;
	
	public boolean serviceStarted = false;
	/**
	 * Set while a qualifying copy's popup is up and cleared when it is closed, so the next copy is
	 * handled again only after that.
	 */
	boolean copyHandled = false;
	boolean isSaved = false;
	
	public ClipboardManager clipboardManager;
	MessageDatabaseHelper historyStore;
	private LanguageDetector languageDetector;
	TextView mainTextView, titleView;

	/**
	 * True only for the extra-large size class, found by masking screenLayout down to its size
	 * bits.
	 */
	private static boolean isXLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * Indexes 1 to 9 set the popup title and have LanguageDetector apply its font for that index
	 * to the main text; any other index leaves the title and font as the layout defines them.
	 */
	private void setPopupLanguage(int scriptIndex)
	{
		switch (scriptIndex) {
		
		case 1:
			titleView.setText("Assamese or Bengali");
			languageDetector.applyFont(1, mainTextView, getAssets());
			break;
		case 2:
			titleView.setText("Gujarati");
			languageDetector.applyFont(2, mainTextView, getAssets());
			break;	
		case 3:
			titleView.setText("Hindi or Marathi");
			languageDetector.applyFont(3, mainTextView, getAssets());
			break;
		case 4:
			titleView.setText("Kannada");
			languageDetector.applyFont(4, mainTextView, getAssets());
			break;
		case 5:
			titleView.setText("Malayalam");
			languageDetector.applyFont(5, mainTextView, getAssets());
			break;
		case 6:
			titleView.setText("Odia");
			languageDetector.applyFont(6, mainTextView, getAssets());
			break;
		case 7:
			titleView.setText("Punjabi");
			languageDetector.applyFont(7, mainTextView, getAssets());
			break;
		case 8:
			titleView.setText("Tamil");
			languageDetector.applyFont(8, mainTextView, getAssets());
			break;
		case 9:
			titleView.setText("Telugu");
			languageDetector.applyFont(9, mainTextView, getAssets());
			break;
		}
	}

	/**
	 * Because the size classes are ordered, this is also true on extra-large screens.
	 */
	private static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void showNotification() {
		// Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses an existing
		// PendingIntent for request code 0 and updates it with this intent's extras.
		Intent i = new Intent(getBaseContext(), MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(getBaseContext(), 0,
				i, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setSmallIcon(R.drawable.ic_stat_white_font_512)
				.setTicker("Indic Text Found")
				.setPriority(Notification.PRIORITY_HIGH)
				.setContentTitle("Indic Reader")
				.setContentText("Tap here to view your copied text")
				.setColor(android.support.v4.content.ContextCompat.getColor(this,
						R.color.colorPrimary))
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText("Tap here to view your copied text"))
				.setContentIntent(pIntent)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
						R.mipmap.ic_launcher)).setAutoCancel(true);
		if (vibrateEnabled) {
			// The pattern is a 0 ms delay followed by 100 ms of vibration.
			builder.setVibrate(new long[] { 0, 100 });
		}
		if (ringtoneEnabled) {
			builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes each new notification replace the previous one instead of stacking.
		notificationManager.notify(1, builder.build());
	}
	
	public void showPopup(int scriptIndex) {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The overlay spans the full width at the top of the screen, and FLAG_NOT_FOCUSABLE keeps
        // key input going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.START | Gravity.TOP;
        
        View popupView = View.inflate(this, R.layout.popup, null);
        
        mainTextView = (TextView) popupView.findViewById(R.id.main_text);

	    titleView = (TextView) popupView.findViewById(R.id.title_popup);
	    TextView titleLink = (TextView) popupView.findViewById(R.id.title_popup2);
	    ImageView crossButton = (ImageView) popupView.findViewById(R.id.image_close);
	    ImageView heartButton = (ImageView) popupView.findViewById(R.id.image_favourite);
	    ImageView shareButton = (ImageView) popupView.findViewById(R.id.image_share);

	    setPopupLanguage(scriptIndex);
	    
		// Enlarge the text on large and extra-large screens
		float defaultSize = mainTextView.getTextSize();
		// getTextSize is in pixels, so the new sizes are set in pixels too. On an extra-large
		// screen both checks pass and the second one wins, so a 40 px default becomes 70 px rather
		// than 60 px.
		if(isLargeScreen(this)){
			mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize + 20);
	    }
		if (isXLargeScreen(this)){ 
			mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize + 30);
		}
		
		mainTextView.setText(copiedText);

		// Each listener is handed this service together with either the popup root or the heart
		// icon.
		titleLink.setOnClickListener(new CopyDetectOpenAppListener(this, popupView));
		shareButton.setOnClickListener(new CopyDetectShareListener(this, popupView));
		heartButton.setOnClickListener(new CopyDetectSaveListener(this, heartButton));
		
		crossButton.setOnClickListener(new CopyDetectCloseListener(this, popupView));  
		
			// If the overlay can't be added, the error is printed, no popup appears and the next copy
			// is handled again.
			try {
			windowManager.addView(popupView, params);
		} catch (Exception e) {
			e.printStackTrace();
			copyHandled = false;
		}
			

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		Log.i("Service", "Service onCreate");
		serviceStarted = true;
		historyStore = new MessageDatabaseHelper(this);
		languageDetector = new LanguageDetector();
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// From here on, every primary clip change calls onPrimaryClipChanged until onDestroy
		// removes the listener.
		clipboardManager.addPrimaryClipChangedListener(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		if (clipboardManager != null) {
			clipboardManager.removePrimaryClipChangedListener(this);
		}
		// A popup still on screen (its root held by a window) is taken down with the service.
		if (mainTextView != null && mainTextView.getRootView().getParent() != null) {
			windowManager.removeViewImmediate(mainTextView.getRootView());
		}
		historyStore.close();
		super.onDestroy();
	}

	@Override
	public void onPrimaryClipChanged() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Each setting defaults to true when it has never been stored.
		ringtoneEnabled = sharedPrefs.getBoolean("ringtone", true);
		vibrateEnabled = sharedPrefs.getBoolean("vibrate", true);
		boolean showNotificationSetting = sharedPrefs.getBoolean("show_notification", true);
		boolean showPopupSetting = sharedPrefs.getBoolean("show_popup", true);
		android.content.ClipData copiedContent = clipboardManager
				.getPrimaryClip();
		// A cleared clipboard, or one the app may not read, gives no clip.
		if (copiedContent == null) {
			return;
		}
		int numItems = copiedContent.getItemCount();
		// Items are joined with no separator, so a clip holding "ab" and "cd" yields "abcd".
		copiedText = "";
		ClipData.Item item = copiedContent.getItemAt(0);
		for (int i = 0; i < numItems; ++i) {
	        item = copiedContent.getItemAt(i); 
	        
	        copiedText = TextUtils.concat(copiedText, item.getText());

	    }
		int scriptIndex = languageDetector.detectScript(copiedText.toString());
		// The per-language preference key is the index as a string, for example "3" for the Hindi
		// or Marathi popup. It defaults to false, so a language stays ignored until it is switched
		// on.
		String key = String.valueOf(scriptIndex);
		SharedPreferences langPrefs = getSharedPreferences("langPrefs", Context.MODE_PRIVATE);
		// React only to a supported script that is enabled in the language preferences
		if (item.getText() != null && scriptIndex > 0 && scriptIndex < 10
				&& !copyHandled && langPrefs.getBoolean(key, false)) {
			// The null-text check above tests the clip's last item, left in item after the loop.
			// Only a popup marks the copy as handled, so with popups off, later copies keep
			// notifying.
			copyHandled = showPopupSetting;
			if (showNotificationSetting) {
				showNotification();
			}
			if (showPopupSetting) {
				showPopup(scriptIndex);
			}
			KeyValue lastEntry = historyStore.getLastHistoryEntry();
			// Only the most recent history entry is compared, so copying "A" twice in a row stores
			// it once, while "A", "B", "A" stores three entries.
			if (!lastEntry.getKey().equals(copiedText.toString())) {
				KeyValue keyvalue = new KeyValue(copiedText.toString(),
						languageDetector.getScriptName(scriptIndex));
				historyStore.saveHistoryEntry(keyvalue);
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!serviceStarted){
			onPrimaryClipChanged();
		}
		// START_STICKY asks the system to recreate the service after it is killed for memory and
		// to call onStartCommand again with a null intent.
		return START_STICKY;
	}

}
