/*
 * Checks at start whether the package named by JALMELIO_LAUNCHER_NAME is installed and, if so,
 * hands off to it and finishes, picking one of two intents by its versionCode. If it is absent,
 * the activity sets up a GEInstance on the layout's two LinearLayouts and wires the install
 * button, which copies a bundled APK into private storage and starts a package VIEW intent for a
 * result. When that request comes back canceled, onActivityResult repeats the check and hand-off.
 * isInstalled passes the version through the launcherVersion field, so it must run before any
 * version test.
 */
package ralnelio.theme.pzvzebrj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobile.app.main.GEInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ThemeLauncherActivity extends Activity {
	public static final String channel = "jalmelio_theme_single";
	private static final int JALMELIO_LAUNCHER_INSTALL_REQUEST = 1;
	private static final String JALMELIO_LAUNCHER_NAME = "com.jalmelio.launcher";

	public static final String JALMELIO_FOLDER_THEME =  Environment.getExternalStorageDirectory().toString() + "/jalmelio/themes/";

	Button btnInstall;
	private AlertDialog interDialog;
	/**
	 * Holds 105 only until isInstalled overwrites it with the installed versionCode; both branches
	 * read it only after that call.
	 */
	private int launcherVersion = 105;

	public Boolean isZhiJieYingYong = true;

	/* 广告 */
	private GEInstance geInstance = null;

	public static final int hezuotiaozhuan = 0x1001;
	public static final int hezuotiaozhuan_noinstall = 0x1002;

	/* 安装按鈕點擊事件 */
	View.OnClickListener installClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			installJalmeLioLauncherApk();
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		// Must precede every findViewById call, in initGEDate and in the install-button lookup, or
		// those lookups find no views.
		setContentView(R.layout.main);
		
		if (isInstalled()) {
			// The split is the same as in onActivityResult: versionCode 309 goes to
			// OpenJalmelioTheme, 310 goes to OpenThemeDetail.
			if(launcherVersion < 310)
			{
				OpenJalmelioTheme();
			}
			
			else
			{
				OpenThemeDetail();
			}
		} else {
			/*广告*/
			disPlayAdvertise();
			/*广告结束*/
			Button installApk = findViewById(R.id.installlauncher);
			installApk.setOnClickListener(installClickListener);
		}
    }
    
    private void disPlayAdvertise() {
		//GE
		initGEDate();
	}

	protected void initGEDate() {
		geInstance = new GEInstance();
		geInstance.initialize(this, "10000", "T1001");
		geInstance.setTestMode(true);
		geInstance.setNotificationIcon(R.drawable.icon);
		geInstance.setOpenIntegralWall(true);
		geInstance.setScoreRemind(true);
		geInstance.openListAdOn(false);
		// 积分设置
		geInstance.setSocreUnit("金蛋");
		geInstance.setScoreParam(1.0f);
		geInstance.setDefalutScore(300);
		
		/* 小广告 */
		LinearLayout miniLinearLayout = findViewById(R.id.miniGELinearLayout);
		geInstance.loadMiniAd(15, 2, miniLinearLayout);
		// 主动设置背景颜色和文字主题颜色
		geInstance.setMiniBackColor(0xFFFF0000);
		geInstance.setMiniTextColor(0xFF00FF00);
		// 广告位可见性 0:可见 4:隐藏
		geInstance.setMiniAdVisible(0);
		/* 大广告 */
		LinearLayout interLinearLayout = findViewById(R.id.interGELinearLayout);
		geInstance.loadInterAd(15, 4, interLinearLayout);
		// 广告位可见性 0:可见 4:隐藏
		geInstance.setInterAdVisible(0);
		
		GEInstance.setListName("积分墙");
	}
	
    /* 打开桌面的主题市场 */
    private void OpenJalmelioTheme() {
		final PackageManager pm = getPackageManager();

		try {
			PackageInfo pkg = pm.getPackageInfo(getApplication()
					.getPackageName(), 0);
			pkg.applicationInfo.loadLabel(pm).toString();
			// An explicit component, so only that package's named activity can receive the intent.
			ComponentName cn = new ComponentName(JALMELIO_LAUNCHER_NAME,
					"com.jalmelio.market.activity.ActivityMarket_main");
			Intent applyIntent = new Intent();
			// setFlags replaces all flags, so NEW_TASK must be added after it.
			applyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			applyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			applyIntent.setAction(Intent.ACTION_MAIN);
			applyIntent.setComponent(cn);
			startActivity(applyIntent);
			overridePendingTransition(R.anim.jalmelio_zoom_in,
					R.anim.jalmelio_zoom_out);
			// Finishing right after the start removes this activity from the back stack; the
			// transition override applies to this switch.
			ThemeLauncherActivity.this.finish();
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
    private void OpenThemeDetail()
    {
    	int position = 0;
    	final PackageManager packageManager = getPackageManager();
    	String packagename = getApplication().getPackageName();
    	PackageInfo info;
		try {
			info = packageManager.getPackageInfo(packagename, 0);
			String apkPath = info.applicationInfo.sourceDir;
			Uri uri = Uri.parse("info://jalmelio.ni hao ！");
			// An implicit intent resolved by its action string, so whichever installed activity
			// declares that action receives it.
			Intent intent = new Intent("com.jalmelio.launcher.theme.MYACTION", uri);
			Bundle bundle = new Bundle();
			// Extras are looked up by string key, so the receiver finds a value only if it uses
			// the same spelling.
			bundle.putInt("positon", position);
			packagename = getApplication().getPackageName();
			bundle.putString("packagename", packagename);
			bundle.putInt("iscoming", hezuotiaozhuan); //  合作跳转
			bundle.putString("apkpath", apkPath);
			bundle.putString("childtag", "moxiutheme");
			intent.putExtras(bundle);
			// Needed with NEW_TASK semantics because the target runs in another app's task; this
			// activity finishes right after.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			ThemeLauncherActivity.this.finish();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to the install request with RESULT_CANCELED.
		if (requestCode == JALMELIO_LAUNCHER_INSTALL_REQUEST && resultCode == RESULT_CANCELED) {
			// isInstalled() runs first here, so the version test sees a fresh value; if the
			// launcher is still absent, OpenJalmelioTheme() is tried anyway.
			if (!isInstalled() || launcherVersion <=309) {
				try {
					// The catch also absorbs runtime exceptions from startActivity, such as
					// ActivityNotFoundException when the launcher is still absent, which
					// OpenJalmelioTheme does not catch.
					OpenJalmelioTheme();
				} catch (Exception e) {
				}
			}
			
			else
			{
				OpenThemeDetail();
			}
		}
	}

	private boolean isInstalled() {
		try {
			PackageInfo pkInfo = ThemeLauncherActivity.this.getPackageManager().getPackageInfo(JALMELIO_LAUNCHER_NAME, 0);
			// This side effect is how callers learn the version; it is set only when the lookup
			// succeeds.
			launcherVersion = pkInfo.versionCode;
			if (pkInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
	
	/* 从 assets 释放桌面安装包并启动安装 */
	private void installJalmeLioLauncherApk() {
		Intent intent = new Intent();

		intent.setAction("android.intent.action.VIEW");

		String type = "application/vnd.android.package-archive";

		this.getAssets();

		// If the resource is missing, the stream is null, the first read throws, and the catch
		// returns before any install intent is sent.
		try (InputStream is = getClass().getResourceAsStream("/assets/JalmeLioLauncher_alone.apk");
				FileOutputStream fos = openFileOutput("JalmeLioLauncher_alone.apk", Context.MODE_WORLD_READABLE)) {
			byte[] buffer = new byte[1024];
			int len = 0;
			// Only len bytes are written each pass, so a 2500-byte file is copied as 1024, 1024
			// and 452 bytes.
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here keeps a failed or partial copy from being offered for install.
			return;
		}

		// openFileOutput writes into getFilesDir, so this path names the file just copied.
		File apkFile = new File(getFilesDir().getPath() + "/JalmeLioLauncher_alone.apk");
		intent.setDataAndType(Uri.fromFile(apkFile), type);
		// The request code lets onActivityResult recognise the return from this installer screen.
		startActivityForResult(intent, JALMELIO_LAUNCHER_INSTALL_REQUEST);
	}
	
	@Override
	protected void onDestroy() {
		// Paired with the GEInstance setup; it runs on every destroy, including when the launcher
		// was already installed.
		super.onDestroy();
		
		/* GE */
		GEInstance.unbindService(this);
	}
    
}
