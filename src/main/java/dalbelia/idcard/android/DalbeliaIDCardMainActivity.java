/*
 * Activity that only inflates the idcard_main layout on creation and adds no behaviour of its own.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.os.Bundle;

import com.dallavex.tbj.R;

public class DalbeliaIDCardMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idcard_main);

	}
}
