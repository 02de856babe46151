/*
 * A frameless DialogFragment base that dims what lies behind it, fades its view in and out, and
 * lets subclasses attach listeners only while the view is fully visible. The constructor resolves
 * the Activity whose fragment manager customShow uses. onStart runs the fade-in and calls
 * initListener when the fade ends. customDismiss calls removeListener, fades the view out and then
 * dismisses. Subclasses override initListener and removeListener as a matched pair.
 */
package com.zalrezo.pay.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.beltato.supersdk.utils.LogUtil;

@SuppressLint("NewApi")
public abstract class BaseBlurDialog extends DialogFragment
{

	/**
	 * The Activity found by unwrapping the constructor's Context. It is null if the wrapper chain
	 * holds no Activity, and then customShow's call fails and is only logged.
	 */
	public Activity mContext;

	public BaseBlurDialog(Context context)
	{
		super();
		mContext = scanForActivity(context);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.alpha = 1f;  
        lp.dimAmount=0.5f;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
        // Clearing both flags lets the dialog window take focus and keyboard input, which the
        // visible soft-input mode on the next line relies on.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);  
        aa.setStartTime(300);
        aa.setDuration(300);
        aa.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Listeners are connected only after the 300 ms fade-in finishes, so input during
				// the fade reaches no subclass handler.
				initListener();
			}
		});
        getView().startAnimation(aa); 
	}

	public void initListener(){};
	public void removeListener(){};
	public void customShow()
	{
		setCancelable(false);

		try {

			show(mContext.getFragmentManager(), "");
		} catch (Exception e) {
			LogUtil.e( e.getMessage());

		}


	}

	public void customDismiss()
	{
		// Listeners are removed before the fade-out starts, so nothing reacts during the 300 ms
		// exit.
		removeListener();
		
		if (getDialog() != null && getDialog().isShowing()) 
		{
			try
			{
				AlphaAnimation aa = new AlphaAnimation(1f, 0f);  
		        aa.setDuration(300);
		        aa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						dismiss();
					}
				});
		        getView().startAnimation(aa); 
			} catch (Exception e) {
				LogUtil.e( e.getMessage());
				// If the fade-out cannot start, the dialog still closes at once instead of staying
				// open.
				dismiss();
			}

		}
		else
		{
			dismiss();
		}

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	private Activity scanForActivity(Context context)
	{
		// Follows the getBaseContext chain and returns the first Activity it meets; a Context that
		// is not a wrapper ends the search with null.
		while (context != null)
		{
			if (context instanceof Activity)
			{
				return (Activity) context;
			}
			else if (context instanceof ContextWrapper)
			{
				context = ((ContextWrapper) context).getBaseContext();
			}
			else
			{
				return null;
			}
		}
		return null;
	}

}
