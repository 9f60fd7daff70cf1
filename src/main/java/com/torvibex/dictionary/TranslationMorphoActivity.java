/*
 * Host screen for the morphology or article fragment, shown only once the dictionary engine is
 * ready and closed at once otherwise. It inflates the layout holding the fragment and hands it the
 * launching intent's extras. It also sets a branded action bar whose Up button closes the screen.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.quaridex.container.R;
import com.quaridex.container.util.TabletUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.core.DictionaryController;
import com.evrivo.core.SessionStatus;

public class TranslationMorphoActivity extends ActionBarActivity {
	TranslationMorphoFragment fragment;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		// Reapplies the spacer weight after a rotation or size change, because the layout weight
		// depends on the current configuration.
		TabletUtils.applyLayoutWeight(this, R.dimen.left_right_spacer_weight_center);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DictionaryController controller = ((LaunchApplication) getApplication()).getSessionFor(this);
		// The engine is initialized synchronously only when it is not already ready; any status
		// other than READY leaves nothing to show, so the activity finishes.
		if (controller.isEngineReady() || controller.initEngine(false) == SessionStatus.READY) {
			setContentView(R.layout.translation_morpho_activity);
			TabletUtils.applyLayoutWeight(this, R.dimen.left_right_spacer_weight_center);
			fragment = (TranslationMorphoFragment) getSupportFragmentManager().findFragmentById(
					 R.id.translation_fragment);
				
			// The fragment reads these extras in its own onResume, which runs after this onCreate,
			// so they are set in time.
			fragment.arguments = getIntent().getExtras();
				
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			
			if (!BrandSpecs.getInstance().isBackEnabled(this))
				getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getBrandedResourceId(getResources(), getPackageName()));
			getSupportActionBar().setTitle(BrandSpecs.getInstance().getMorphoTitleId());

			BrandSpecs.getInstance().onMorphoCreated(this);
		} else {
			finish();
		}
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
    	switch(item.getItemId()) {
		case android.R.id.home:
            finish();
            break;
    	default:
   			result = super.onOptionsItemSelected(item);
   			break;
    	}
    		
    	return result;
	}	
}
