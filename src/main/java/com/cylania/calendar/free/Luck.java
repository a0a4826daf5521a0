/*
 * Shows a daily fortune page in a tabbed activity: the solar and lunar date, favourable and
 * unfavourable items, and a birthday row. onCreate wires the views and a single click listener,
 * then shiftDate moves the calendar and updateDisplay redraws the page. Each date's fortune is
 * drawn once from FortuneSource and cached in preferences, so revisiting a date shows the same
 * items. The package-visible fields are the state the listeners read and change.
 */
package com.cylania.calendar.free;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Luck extends TabActivity {

	private LinearLayout mainLayout, birthdayLayout;
	LinearLayout toolsLayout;
	private TextView solarText, lunarText, contentText;
	TextView birthdayText;
	private TextView readmeText;
	private Button prevButton, nextButton, todayButton;
	Button shareButton, setBirthdayButton;
	/**
	 * Copied from calendar by shiftDate and read by updateDisplay to build the cache keys.
	 */
	private int year, month, dayOfMonth;
	private Calendar calendar;
	private LunarCalendar lunarDate;
	private FortuneData fortuneData;
	private static final SimpleDateFormat solarDateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日");
	private String contentHtml;
	String shareText;
	SharedPreferences preferences;
	/**
	 * Static so UrlClickSpan can start activities from it; set in onCreate.
	 */
	static Context appContext;
	Calendar birthdayCalendar;
	private static String logTag = "dough";
	private AdView adView;
	Animation scaleOutAnimation;
	private Animation scaleAnimation, shakeAnimation, transInAnimation;
	/**
	 * savedBirthday is the label stored under "birthday"; birthdayDate is the label last built by
	 * BirthdaySetListener.
	 */
	String savedBirthday, birthdayDate;

	/**
	 * Rebuilds contentHtml and shareText from empty on each call, so nothing carries over from the
	 * previously shown date.
	 */
	private void updateDisplay() {
		contentText.startAnimation(transInAnimation);
		shareText = "";
		contentHtml = "<h5><font color='#FFCC00'>今日运程：</h5><font color='#CD0000'>";
		// 公历及农历
		solarText.setText("公历:" + solarDateFormat.format(calendar.getTime()));
		shareText += solarDateFormat.format(calendar.getTime());
		lunarDate = new LunarCalendar(calendar);
		lunarText.setText("农历:" + lunarDate.toString());
		// The 36-hour check below measures from now, not from midnight. shiftDate keeps the time
		// of day, so tomorrow is 24 hours ahead and passes, while the day after is 48 hours ahead
		// and fails.
		shareText += " 今日运程:";
		// 所选日期不晚于当前时间36小时（含过去的日期）时才能算出运程
		if ((calendar.getTimeInMillis() - new Date().getTime()) < 129600000) {
			// Keys are built from the fields set in shiftDate. month is zero-based, as
			// Calendar.MONTH returns it; "_" keeps e.g. month 1 day 11 apart from month 11 day 1.
			String key_rule = "user_rule_" + year + "_" + month + "_" + dayOfMonth;
			String key_data = "user_data_" + year + "_" + month + "_" + dayOfMonth;
			String user_data = "";
			// getInt returns 0 for a missing key, so a count of 0 means this date has no cached
			// fortune yet.
			int user_rule = preferences.getInt(key_rule, 0);
			String[] items;
			// 如果还没有计算过运程
			if (user_rule == 0) {
				// A fresh fortune is stored as its count plus its items joined with ';', so items
				// A, B and C are saved as "A;B;C;".
				fortuneData = FortuneSource.nextFortune();
				user_rule = fortuneData.getCount();
				items = fortuneData.getItems();
				for (String data : items)
					user_data += data + ";";
				preferences.edit().putInt(key_rule, fortuneData.getCount())
						.putString(key_data, user_data).commit();
			} else {
				// split drops the trailing empty string, so "A;B;C;" yields three items again.
				items = preferences.getString(key_data, "").split(";");
			}

			Log.i(logTag, "key_rule:" + user_rule + "  key_data:" + user_data);

			// The first user_rule items are shown as 宜 and the rest, continuing from index
			// user_rule, as 忌. With a count of 2 and items A, B and C, A and B are 宜 and C is 忌.
			for (int index = 0; index < user_rule; index++) {
				contentHtml += "宜" + items[index] + "  ";
				shareText += "宜" + items[index] + " ";
			}
			contentHtml += "</font><br><br><font color='#CAFF70'>";
			while (user_rule < items.length) {
				contentHtml += "忌" + items[user_rule] + "  ";
				shareText += "忌" + items[user_rule] + " ";
				user_rule++;
			}
			contentHtml += "</font>";

			contentText.setText(Html.fromHtml(contentHtml));
			shareButton.setVisibility(View.VISIBLE);
			shareText += " [不二黄历] https://play.google.com/store/apps/details?id=com.cylania.calendar.free";
		} else {
			// Sharing is hidden here because shareText only holds the date prefix.
			shareButton.setVisibility(View.GONE);
			contentText.setText(Html.fromHtml("<br>亲，明天以后的运程需要等到明天才有哦，耐心等到明天"));

		}

	}

	/**
	 * A shift of 0 resets calendar to the current moment. Any other value adds that many days to
	 * the date already shown and keeps its time of day.
	 */
	public final void shiftDate(int shift) {
		if (shift == 0) {
			calendar.setTime(new Date());
		}
		calendar.add(Calendar.DATE, shift);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before content is added, so it comes before the tab layout
		// is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		appContext = this;
		scaleOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_anim_out);
		transInAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_in);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);

		TabHost tabs = getTabHost();
		tabs.setBackgroundResource(R.drawable.bg);
		// The main layout is inflated into the tab content so that the two tabs can use its main
		// and about views as their pages.
		LayoutInflater.from(this).inflate(R.layout.main,
				tabs.getTabContentView(), true);

		tabs.addTab(tabs.newTabSpec("TAB1").setIndicator("不二黄历")
				.setContent(R.id.main));
		tabs.addTab(tabs.newTabSpec("TAB2").setIndicator("帮助")
				.setContent(R.id.about));

		calendar = Calendar.getInstance();
		// The same preferences hold both the birthday and every per-date fortune cache.
		preferences = getSharedPreferences("lunk_info", Context.MODE_PRIVATE);

		mainLayout = findViewById(R.id.main);
		mainLayout.setBackgroundColor(Color.argb(100, 203, 52, 153));
		solarText = findViewById(R.id.data_1);
		lunarText = findViewById(R.id.data_2);
		birthdayText = findViewById(R.id.data_birthday);

		contentText = findViewById(R.id.content);
		contentText.setBackgroundColor(Color.argb(100, 255, 255, 255));

		readmeText = findViewById(R.id.readmeText);

		prevButton = findViewById(R.id.prevBut);
		prevButton.setTextColor(Color.argb(255, 203, 52, 153));

		nextButton = findViewById(R.id.nextBut);
		nextButton.setTextColor(Color.argb(255, 203, 52, 153));

		todayButton = findViewById(R.id.todayBut);
		todayButton.setTextColor(Color.argb(255, 203, 52, 153));
		shareButton = findViewById(R.id.shareBut);
		setBirthdayButton = findViewById(R.id.setBirthdayBut);
		toolsLayout = findViewById(R.id.tools);
		toolsLayout.setBackgroundColor(Color.argb(100, 228, 150, 202));
		birthdayLayout = findViewById(R.id.birthday_layout);
		birthdayLayout.setBackgroundColor(Color.argb(100, 203, 52, 153));
		// 为每个 span添加 clickable span
		readmeText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = readmeText.getText();
		// Each URL span is replaced by a UrlClickSpan over the same range. The ranges are read
		// from the original text because the builder's copies were cleared.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) readmeText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				UrlClickSpan myURLSpan = new UrlClickSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			readmeText.setText(style);
		}

		contentHtml = "";
		shareText = "";
		ButtonClickListener buttonClickListener = new ButtonClickListener(this);

		prevButton.setOnClickListener(buttonClickListener);
		nextButton.setOnClickListener(buttonClickListener);
		todayButton.setOnClickListener(buttonClickListener);
		shareButton.setOnClickListener(buttonClickListener);
		setBirthdayButton.setOnClickListener(buttonClickListener);

		// Today is drawn before the birthday check, so the no-birthday branch below overwrites the
		// fortune text with a prompt.
		shiftDate(0);

		savedBirthday = preferences.getString("birthday", "");

		// getString returns the "" default when no birthday has been stored.
		if (!savedBirthday.equals("")) {
			toolsLayout.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			birthdayText.setText("生日:" + savedBirthday);
			setBirthdayButton.setText("重设");
		} else {
			toolsLayout.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			birthdayText.setText("您的生日还未设置");

			contentText
					.setText(Html
							.fromHtml("<br>设置生日后才能提供出准确预测<br>"));
		}

		LinearLayout layout = findViewById(R.id.calendar);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case 0:
			birthdayCalendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this, new BirthdaySetListener(this),
					birthdayCalendar.get(Calendar.YEAR),
					birthdayCalendar.get(Calendar.MONTH),
					birthdayCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}
}
