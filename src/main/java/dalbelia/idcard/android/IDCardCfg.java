/*
 * Lets the user pick one of twenty ID card type options, saves the choice to a small text file on
 * external storage, and restores it when the screen opens. onCreate binds the radio buttons, reads
 * the file through readtxt, parses the leading code with String2Int and checks the matching
 * button. The save button maps the checked button back to its code, builds a record of the form
 * code==##END and hands it to writeCfg, then shows a success or failure toast. Reading and writing
 * both take the file location from Common.getSDPath.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dallavex.tbj.R;
import com.dalbelia.lisence.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class IDCardCfg extends Activity {
	
	private static final String TAG = "IDCardCfg";
	
	private Button butclose;
	
	private Button mbutlog; 
	
	private Button returnbutlog;
	
	/**
	 * Buttons 1 to 16 stand for codes 1 to 16; buttons 17 to 20 stand for 1100, 1000, 1003 and
	 * 1004 in that order, both when restoring and when saving.
	 */
	private RadioButton radiobutcardtype1;
	
	private RadioButton radiobutcardtype2;
	
	private RadioButton radiobutcardtype3;
	
	private RadioButton radiobutcardtype4;
	
	private RadioButton radiobutcardtype5;
	
	private RadioButton radiobutcardtype6;
	
	private RadioButton radiobutcardtype7;
	
	private RadioButton radiobutcardtype8;
	
	private RadioButton radiobutcardtype9;
	
	private RadioButton radiobutcardtype10;
	
	private RadioButton radiobutcardtype11;
	
	private RadioButton radiobutcardtype12;
	
	private RadioButton radiobutcardtype13;
	
	private RadioButton radiobutcardtype14;
	
	private RadioButton radiobutcardtype15;
	
	private RadioButton radiobutcardtype16;
	
	private RadioButton radiobutcardtype17;
	
	private RadioButton radiobutcardtype18;
	
	private RadioButton radiobutcardtype19;
	
	private RadioButton radiobutcardtype20;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request comes before setContentView, since Android requires window
		// features to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.idcard_cfg);
		this.radiobutcardtype1=this.findViewById(R.id.radiobutcardtype1);
		this.radiobutcardtype2=this.findViewById(R.id.radiobutcardtype2);
		this.radiobutcardtype3=this.findViewById(R.id.radiobutcardtype3);
		this.radiobutcardtype4=this.findViewById(R.id.radiobutcardtype4);
		this.radiobutcardtype5=this.findViewById(R.id.radiobutcardtype5);
		this.radiobutcardtype6=this.findViewById(R.id.radiobutcardtype6);
		this.radiobutcardtype7=this.findViewById(R.id.radiobutcardtype7);
		this.radiobutcardtype8=this.findViewById(R.id.radiobutcardtype8);
		this.radiobutcardtype9=this.findViewById(R.id.radiobutcardtype9);
		this.radiobutcardtype10=this.findViewById(R.id.radiobutcardtype10);
		this.radiobutcardtype11=this.findViewById(R.id.radiobutcardtype11);
		this.radiobutcardtype12=this.findViewById(R.id.radiobutcardtype12);
		this.radiobutcardtype13=this.findViewById(R.id.radiobutcardtype13);
		this.radiobutcardtype14=this.findViewById(R.id.radiobutcardtype14);
		this.radiobutcardtype15=this.findViewById(R.id.radiobutcardtype15);
		this.radiobutcardtype16=this.findViewById(R.id.radiobutcardtype16);	
		this.radiobutcardtype17=this.findViewById(R.id.radiobutcardtype17);
		this.radiobutcardtype18=this.findViewById(R.id.radiobutcardtype18);	
		this.radiobutcardtype19=this.findViewById(R.id.radiobutcardtype19);
		this.radiobutcardtype20=this.findViewById(R.id.radiobutcardtype20);
		// Stays 0 when the file is missing, unreadable or malformed; 0 matches no button, so
		// nothing is checked then.
		int nMainID = 0;
		
		String cfg = ""; 
		// A read failure is only logged, leaving cfg empty so the screen still opens with no
		// selection.
		try {
			cfg = readtxt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A saved record such as 5==##END splits into [5, END], giving code 5; a file holding just
		// 5 splits into one piece and fails the length check, so the code stays 0.
		String[] cfgs = cfg.split("==##");
		if(cfgs!= null && cfgs.length>=2)
		{
			nMainID = String2Int(cfgs[0]);
		}
		
		if(nMainID == 1) 
		    radiobutcardtype1.setChecked(true);
		if(nMainID == 2) 
		    radiobutcardtype2.setChecked(true);
		if(nMainID == 3) 
		    radiobutcardtype3.setChecked(true);
		if(nMainID == 4) 
		    radiobutcardtype4.setChecked(true);
		if(nMainID == 5) 
		    radiobutcardtype5.setChecked(true);
		if(nMainID == 6) 
		    radiobutcardtype6.setChecked(true);
		if(nMainID == 7) 
		    radiobutcardtype7.setChecked(true);
		if(nMainID == 8) 
		    radiobutcardtype8.setChecked(true);
		if(nMainID == 9) 
		    radiobutcardtype9.setChecked(true);
		if(nMainID == 10) 
		    radiobutcardtype10.setChecked(true);
		if(nMainID == 11) 
		    radiobutcardtype11.setChecked(true);
		if(nMainID == 12) 
		    radiobutcardtype12.setChecked(true);
		if(nMainID == 13) 
		    radiobutcardtype13.setChecked(true);
		if(nMainID == 14) 
		    radiobutcardtype14.setChecked(true);
		if(nMainID == 15) 
		    radiobutcardtype15.setChecked(true);
		if(nMainID == 16) 
		    radiobutcardtype16.setChecked(true);
		// Codes above 16 do not follow button order: 1100 checks button 17 and 1000 checks button
		// 18.
		if(nMainID == 1100) 
		    radiobutcardtype17.setChecked(true);
		if(nMainID == 1000) 
		    radiobutcardtype18.setChecked(true);
		if(nMainID == 1003) 
		    radiobutcardtype19.setChecked(true);
		if(nMainID == 1004) 
		    radiobutcardtype20.setChecked(true);
		mbutlog = this.findViewById(R.id.butlog);
		mbutlog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stays empty if no button is checked; the record is then ==##END, which on the
				// next open splits into an empty code and parses to 0.
				String strtypeselected = "";
				if(radiobutcardtype1.isChecked()) strtypeselected = "1"; 
				else if(radiobutcardtype2.isChecked()) strtypeselected = "2";
				else if(radiobutcardtype3.isChecked()) strtypeselected = "3";
				else if(radiobutcardtype4.isChecked()) strtypeselected = "4";
				else if(radiobutcardtype5.isChecked()) strtypeselected = "5";
				else if(radiobutcardtype6.isChecked()) strtypeselected = "6";
				else if(radiobutcardtype7.isChecked()) strtypeselected = "7";
				else if(radiobutcardtype8.isChecked()) strtypeselected = "8";
				else if(radiobutcardtype9.isChecked()) strtypeselected = "9";
				else if(radiobutcardtype10.isChecked()) strtypeselected = "10";
				else if(radiobutcardtype11.isChecked()) strtypeselected = "11";
				else if(radiobutcardtype12.isChecked()) strtypeselected = "12";
				else if(radiobutcardtype13.isChecked()) strtypeselected = "13";
				else if(radiobutcardtype14.isChecked()) strtypeselected = "14";
				else if(radiobutcardtype15.isChecked()) strtypeselected = "15";
				else if(radiobutcardtype16.isChecked()) strtypeselected = "16";
				else if(radiobutcardtype17.isChecked()) strtypeselected = "1100";
				else if(radiobutcardtype18.isChecked()) strtypeselected = "1000";
				else if(radiobutcardtype19.isChecked()) strtypeselected = "1003";
				else if(radiobutcardtype20.isChecked()) strtypeselected = "1004";
				
				String cfg = "";
				cfg += strtypeselected;
				cfg += "==##";
				cfg +="END";
				
				try {
					// writeCfg returns false when no storage path is found; I/O errors arrive as
					// IOException and get the same failure toast below.
					if(writeCfg(cfg))
					{
						Toast.makeText(getApplicationContext(), "设置成功",Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();

				}
			}
		});
		returnbutlog = findViewById(R.id.returnbutlog);
		returnbutlog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		butclose = findViewById(R.id.butclose);
		butclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the screen without saving, so an unsaved selection is lost.
				IDCardCfg.this.finish();
			}
		});
	}
	// 向sd卡写入一个文件
	public boolean writeCfg(String content) throws IOException{
		// Replaces the whole file: an existing idcard.cfg is deleted and recreated before writing,
		// so the append-mode stream below starts from an empty file and no old record remains.
		// Returns false when no storage path is available and true once the content is written;
		// failures creating or opening the file propagate as IOException.
		String path =(new Common()).getSDPath();	
		if(path.equals("") || path == null)
		{
			return false;
		}
		path = path+"/AndroidWT";
		StringBuffer sb = new StringBuffer();
		File dir = new File(path);
		if (!dir.exists()) { 
			dir.mkdirs();		
		}
		File file = new File(path+"/idcard.cfg");		
		if (file.exists()) {  
			file.delete();  
		}
		file.createNewFile();
		FileOutputStream out = new FileOutputStream(file,true);  
		// Closing in finally releases the file even when the write throws, before the IOException
		// reaches the caller.
		try {
			for (int i = 0; i < 1; i++) {
				sb.append(content);
				out.write(sb.toString().getBytes("utf-8"));
			}
		} finally {
			out.close();
		}
		return true;
	}
	
	/**
	 * Turns text into an int, returning 0 for null, empty or non-numeric input; for example "1003"
	 * gives 1003, while "abc" gives 0 after the parse error is logged.
	 */
	public int String2Int(String value)
	{
		int nRet = 0;
		if(value == null || value.equals(""))
			return nRet;
		try {
			nRet = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nRet;
	}
	/**
	 * Returns the file's lines joined with no separator, or an empty string when no storage path
	 * exists or the file is absent; a single-line record therefore comes back unchanged.
	 */
	public String readtxt() throws IOException
    {
		String result = "";		
		String path =(new Common()).getSDPath();	
		if(path.equals("") || path == null)
		{
			return result;
		}
		path = path+"/AndroidWT/idcard.cfg";		
		File file = new File(path);		
		if(!file.exists())
		{
			return result;
		}
		//分行读取txt
		FileReader fileReader = new FileReader(path);
		BufferedReader br = new BufferedReader(fileReader);
		try {
			String line = br.readLine();
		    while(line != null){
	            result += line;           
	            line= br.readLine(); 
	        }
		} finally {
			br.close();
			fileReader.close();	
		}
		return result;
    }
	
    /**
     * Finishing on stop means leaving this screen ends it, so coming back builds a new instance
     * whose onCreate rereads the saved file.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
