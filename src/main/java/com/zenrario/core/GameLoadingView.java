/*
 * Shows a loading screen made of a progress bar and a percentage label, both looked up by resource
 * name through ResIDMgr in an inflated layout. Callers push progress values in, and once the game
 * is being entered the label switches to a waiting message.
 */
package com.zenrario.core;

import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameLoadingView extends RelativeLayout
{
    private ProgressBar prgBar;
    private TextView    prgVal;

    public GameLoadingView(MainContext context)
    {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below can find them.
        inflate.inflate(ResIDMgr.Query(context, "hg_progress", "layout"), this);

        prgBar = (ProgressBar) findViewById(ResIDMgr.Query(context, "prg_bar", "id"));
        prgVal = (TextView) findViewById(ResIDMgr.Query(context, "prg_val", "id"));
        // Starts the display at 0%.
        onProgress(0);
    }

    public void onProgress(float perc)
    {
        // The cast truncates and the result is capped at 100, so 99.7 shows "99%" and 150.0 shows
        // "100%"; negative values are not clamped.
        prgVal.setText(Math.min(100, (int) perc) + "%");
        prgBar.setProgress(Math.min(100, (int) perc));
    }

    /**
     * Same display and truncation as onProgress, used for game package update progress.
     */
    public void onGameZipUpdateProgress(float perc)
    {
        prgVal.setText(Math.min(100, (int) perc) + "%");
        prgBar.setProgress(Math.min(100, (int) perc));
    }

    public void onGameZipUpdateError()
    {
        // 游戏包下载失败
    }

    public void onGameZipUpdateSuccess()
    {
        // 游戏包下载完成
    }

    /**
     * Only the label text changes; the bar keeps its last value, and the string is read through
     * MainContext.Instance rather than this view's context.
     */
    public void OnEnteringGame()
    {
        // 进入游戏，等待
        prgVal.setText(MainContext.Instance.getString(ResIDMgr.Query(MainContext.Instance, "enter_waitingtip", "string")));
    }

    // ----------------------------------------------------
    // 生命周期管理函数
    // ----------------------------------------------------
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
