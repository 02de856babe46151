/*
 * Loads images by path on one background thread and keeps them in a map of soft references, which
 * the garbage collector may clear under memory pressure. display and displayCircle tag the view
 * with the path, then show a cached bitmap at once or queue a BitmapTask and show the placeholder.
 * The loader thread takes tasks in order, decodes them with PicUtil, caches them and passes each
 * finished task to a Handler. The Handler's callback sets the bitmap only if the view's tag still
 * equals that path. loadBitmap and the loader both lock loaderRunnable, which guards the queue and
 * the cache and serves as the object for wait and notify.
 */
package com.zalrezo.pay.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.PicUtil;
import com.zalrezo.pay.widget.CircleImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 缓存图片
 */
public final class PicCache {
	private Runnable loaderRunnable;
	private HashMap<String, SoftReference<Bitmap>> memoryCache;
	private List<BitmapTask> pendingQueue;
	/**
	 * Set true in the constructor; the loader loop keeps running while it stays true.
	 */
	private boolean running = false;

	public PicCache() {
		memoryCache = new HashMap<String, SoftReference<Bitmap>>();
		pendingQueue = new ArrayList<BitmapTask>();
		// loaderRunnable is already assigned at this point, because the instance initializer at
		// the bottom of the class runs before the constructor body, so the thread started next has
		// a Runnable to run.
		running = true;
		// 启动异步加载图片线程
		new Thread(loaderRunnable).start();
	}

	/**
	 * 加载图片显示到CircleImageView上
	 * 
	 * @param iv
	 *            显示图片的控件
	 * @param path
	 *            图片路径
	 * @param tempdraw
	 *            缓存期间显示的图片
	 * @param isAnimat
	 *            未使用
	 */
	public void displayCircle(CircleImageView iv, String path,
			Drawable tempdraw, boolean isAnimat) {
		// 设置标志
		iv.setTag(path);
		// tempdraw must be a BitmapDrawable: on a cache miss, its bitmap is shown until the loader
		// calls back.
		Bitmap bw = loadBitmap(path, createCallback(iv, tempdraw));
		if (bw == null) {
			iv.setImageBitmap(null);
			Bitmap head = ((BitmapDrawable) tempdraw).getBitmap();
			iv.setImageBitmap(head);
		} else {
			iv.setImageBitmap(bw);
		}
	}

	/**
	 * 加载图片显示到ImageView上(动画)
	 * 
	 * @param iv
	 *            显示图片的控件
	 * @param path
	 *            图片路径
	 * @param tempdraw
	 *            缓存期间显示的图片
	 * @param isAnimat
	 *            缓存期间的图片是否作为动画播放
	 */
	public void display(ImageView iv, String path, Drawable tempdraw,
			boolean isAnimat) {
		if (iv != null && path != null) {
			// 设置标志
			iv.setTag(path);

			Bitmap bw = loadBitmap(path, createCallback(iv, tempdraw));
			if (bw == null) {
				iv.setImageBitmap(null);

				if (isAnimat) {
					// With isAnimat the placeholder becomes the image and is cast to
					// AnimationDrawable and started, so it must be one; otherwise it is set as the
					// background.
					iv.setImageDrawable(tempdraw);
					((AnimationDrawable) iv.getDrawable()).start();
				} else {
					iv.setBackgroundDrawable(tempdraw);
				}

			} else {
				// Cached bitmaps are scaled here with zoomBitmap(480, 720), while the loader
				// callback sets the unscaled bitmap.
				iv.setImageBitmap(PicUtil.zoomBitmap(bw, 480, 720));
			}

		} else {
			LogUtil.e("图片加载传入参数不能为空");
		}

	}

	/**
	 * 检查是否缓存，若缓存加载，若无启异步动线程加载
	 * 
	 * @param path
	 *            图片路径
	 * @param callback
	 *            加载完成回调，用于界面刷新
	 * @return 缓存中有数据时返回bitmap 否则为null
	 */
	private Bitmap loadBitmap(String path, ImageLoadCallback callback) {
		synchronized (loaderRunnable) {
			// 如果缓存中存在，返回bitmap
			if (memoryCache.containsKey(path)) {
				SoftReference<Bitmap> softReference = memoryCache.get(path);
				Bitmap bitmap = softReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					// remove from cache
					memoryCache.remove(path);
				}
			}
			// SoftReference缓存不存在，开线程异步获取
			BitmapTask task = new BitmapTask();
			task.path = path;
			task.callback = callback;
			// 判断任务队列中是否存在，避免重复
			int index = pendingQueue.indexOf(task);
			if (index < 0) {
				// 获取在线程中图片
				pendingQueue.add(task);
				// 通知监视器，子线程开启
				loaderRunnable.notify();
			} else {
				// 已在队列中，追加回调
				final ImageLoadCallback first = pendingQueue.get(index).callback;
				final ImageLoadCallback second = callback;
				// Chains the callbacks so both views are told about the one load. Further requests
				// add more wrappers, and the callbacks run in request order.
				pendingQueue.get(index).callback = new ImageLoadCallback() {
					@Override
					public void onLoaded(String p, Bitmap b) {
						first.onLoaded(p, b);
						second.onLoaded(p, b);
					}
				};
			}
		}

		return null;
	}

	// 异步完成后的回调接口
	public static interface ImageLoadCallback {
		// 显示图片
		public void onLoaded(String path, Bitmap bitmap);
	}

	// 创建回调接口实现
	private ImageLoadCallback createCallback(final ImageView view,
			final Drawable tempdraw) {
		return new ImageLoadCallback() {

			@Override
			public void onLoaded(String path, Bitmap bitmap) {
				// The tag check drops a result for a view that has since been given another path.
				// The placeholder is then set only if the view has no drawable at all.
				if (path.equals(view.getTag().toString())) {
					view.setImageBitmap(bitmap);
				} else {
					if (tempdraw != null && view.getDrawable() == null) {
						view.setImageDrawable(tempdraw);
						if (view.getDrawable() instanceof AnimationDrawable) {
							((AnimationDrawable) view.getDrawable()).start();
						}
					}
				}
			}
		};
	}

	/**
	 * Created on the thread that constructs PicCache, so onLoaded runs on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			/*
			 * 使用loadBitmap回调接口刷新视图
			 */
			BitmapTask task = (BitmapTask) msg.obj;
			task.callback.onLoaded(task.path, task.bitmap);

		}
	};

	// 异步图片加载队列
	final class BitmapTask {
		// 图片路径
		String path;
		Bitmap bitmap;
		// 加载完成回调接口
		ImageLoadCallback callback;

		@Override
		public boolean equals(Object object) {
			// Compares paths only, and assumes the argument is a BitmapTask with a non-null path.
			BitmapTask bitmaptask = (BitmapTask) object;
			return bitmaptask.path.equals(this.path);
		}
	};

	// 异步队列加载线程
	{
		loaderRunnable = new Runnable() {
			public void run() {
				// 不断启动线程
				while (running) {
					// 判断队列中是否存在要获取的图片
					while (true) {
						BitmapTask task;
						// Inside this anonymous Runnable, this is loaderRunnable itself, the same
						// monitor that loadBitmap locks and notifies.
						synchronized (this) {
							if (pendingQueue.isEmpty()) {
								break;
							}
							// 获取再线程中图片
							task = pendingQueue.remove(0);
						}
						// Decoding happens outside the lock, so display calls are not blocked
						// while a bitmap is read.
						task.bitmap = PicUtil.getbitmap(task.path);

						synchronized (this) {
							// The result is cached even when it is null; a null referent counts as
							// a miss and is removed on the next loadBitmap.
							memoryCache.put(task.path, new SoftReference<Bitmap>(
									task.bitmap));
						}
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.obj = task;
							handler.sendMessage(msg);
						}

					}
					// 同步加锁
					synchronized (this) {
						try {
							// 线程挂起，等待新异步加载的图片
							if (pendingQueue.isEmpty()) {
								wait();
							}
						} catch (InterruptedException e) {
						}
					}
				}

			}
		};
	}
}
