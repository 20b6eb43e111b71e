/*
 * Loads per-gift animation settings from gift/gift_ani.json, read through SDCardUtil, into a map
 * keyed by gift ID. It then lazily builds and caches frame animations and cover drawables from the
 * image directories named there. A single shared instance is created on the first getInstance
 * call, and its constructor loads the config at once, so every query method answers from that map.
 * setGiftList registers gift beans and resets each gift's cached animation holder. Frame files are
 * ordered by the digits in their names.
 */
package com.raltedex.live.v2.live.gift.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.utils.SDCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftAnimationHelper
{

	/**
	 * Built animations per gift ID. getBigAnimation and loadSmallAnimation create entries on
	 * demand, and setGiftList replaces them with empty holders, which drops anything already
	 * built.
	 */
	private Map<Integer, AnimationInfo> mapAnimationInfo = new HashMap<>();

	/**
	 * Filled only by loadConfig. If the file is missing or fails to parse, it stays empty and
	 * every lookup reports no animation.
	 */
	private Map<Integer, AnimationConfigInfo> mapAnimationConfigInfo = new HashMap<>();

	/**
	 * Null results are stored too, but getCoverDrawable still retries them, because a stored null
	 * and an absent key look the same to get.
	 */
	private Map<Integer, Drawable> mCoverDrawable = new HashMap<>();

	private Map<Integer, GiftBean> mapGiftBean = new HashMap<>();

	/**
	 * Holds the two lazily built animations of one gift; either field stays null until it is
	 * built.
	 */
	public class AnimationInfo implements Cloneable
	{
		public AnimationDrawable bigAnimation;

		public AnimationDrawable smallAnimation;
	}

	/**
	 * One entry of gift_ani.json, with fastjson mapping the capitalised keys onto these fields.
	 * Effect is a semicolon-separated list of effect IDs that GiftEffectLogic.getGiftEffect
	 * indexes into.
	 */
	public static class AnimationConfigInfo
	{
		@JSONField(name = "ID")
		public int ID;

		@JSONField(name = "Effect")
		public String Effect;

		@JSONField(name = "BigPath")
		public String BigPath;

		@JSONField(name = "SmallPath")
		public String SmallPath;

		@JSONField(name = "Cover")
		public String Cover;

	}

	private static GiftAnimationHelper mGiftManager;

	/**
	 * Lazy and unsynchronised: the first caller creates the instance with the application context.
	 */
	public static GiftAnimationHelper getInstance()
	{
		if (mGiftManager == null)
		{
			mGiftManager = new GiftAnimationHelper(AppCompatApplication.getContext());
		}
		return mGiftManager;
	}

	/**
	 * Copies the whole stream in 1 KB chunks, closes both streams and decodes the bytes with the
	 * platform default charset. On IOException it returns whatever was read before the failure.
	 */
	public static String readTextFile(InputStream inputStream)
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try
		{
			while ((len = inputStream.read(buf)) != -1)
			{
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return outputStream.toString();
	}

	private Context mContext;

	public GiftAnimationHelper(Context context)
	{
		mContext = context;
		animationList = new ArrayList<>();
		// The config must be in place before any query, since every lookup reads
		// mapAnimationConfigInfo.
		loadConfig();
	}

	public void loadConfig()
	{
		try
		{
			String jsonString = SDCardUtil.readTextFile("gift/gift_ani.json");
			if (!TextUtils.isEmpty(jsonString))
			{
				JSONArray array = new JSONArray(jsonString);
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject item = array.getJSONObject(i);
					// Each item is re-serialised and parsed by fastjson. A later entry with the
					// same ID overwrites an earlier one, and one bad entry aborts the rest because
					// the catch is outside the loop.
					AnimationConfigInfo info = JSON.parseObject(item.toString(), AnimationConfigInfo.class);
					mapAnimationConfigInfo.put(info.ID, info);
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isExistBigAni(int gift_id)
	{
		AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
		if (configInfo == null)
		{
			return false;
		}
		if (TextUtils.isEmpty(configInfo.BigPath))
		{
			return false;
		}
		return true;
	}

	public boolean isExistEffect(int gift_id)
	{
		AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
		if (configInfo == null)
		{
			return false;
		}
		if (TextUtils.isEmpty(configInfo.Effect))
		{
			return false;
		}
		return true;
	}

	public String getGiftEffect(int gift_id)
	{
		AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
		if (configInfo == null)
		{
			return "";
		}
		if (TextUtils.isEmpty(configInfo.Effect))
		{
			return "";
		} else
		{
			return configInfo.Effect;
		}
	}

	/**
	 * Builds the big animation once and caches it. With no config, an empty BigPath or a null
	 * directory listing, it returns null and caches nothing, so the next call tries again.
	 */
	public AnimationDrawable getBigAnimation(int gift_id)
	{
		AnimationInfo aniinfo = mapAnimationInfo.get(gift_id);
		if (aniinfo == null)
		{
			aniinfo = new AnimationInfo();
			mapAnimationInfo.put(gift_id, aniinfo);
		}
		if (aniinfo.bigAnimation == null)
		{
			AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
			if (configInfo == null)
			{
				return null;
			}
			if (TextUtils.isEmpty(configInfo.BigPath))
			{
				return null;
			}
			File[] files = SDCardUtil.getFiles(configInfo.BigPath);
			if (files == null)
			{
				return null;
			}
			// Sorting by numeric value puts "f2.png" before "f10.png", which plain string order
			// would reverse.
			Arrays.sort(files, new StringComparator());
			AnimationDrawable animation = new AnimationDrawable();
			for (int i = 0; i < files.length; i++)
			{
				Drawable drawable = SDCardUtil.getDrawable(configInfo.BigPath + "/" + files[i].getName());
				// Files that fail to decode are skipped, so there can be fewer frames than files.
				if (drawable != null)
				{
					animation.addFrame(drawable, 100);
				}
			}
			// Adds a final 100 ms blank frame, so the sequence ends on the empty image rather than
			// on its last picture.
			animation.addFrame(getEmptyDrawable(), 100);
			aniinfo.bigAnimation = animation;

		}
		app.log("aniinfo.bigAnimation:" + aniinfo.bigAnimation.getNumberOfFrames());

		return aniinfo.bigAnimation;
	}

	private Drawable emptyDrawable;

	/**
	 * Decoded once from assets and reused. If loading fails, it returns null and retries on the
	 * next call.
	 */
	public Drawable getEmptyDrawable()
	{
		try
		{
			if (emptyDrawable == null)
			{
				InputStream in = mContext.getAssets().open("res/com/empty.png");
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				emptyDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return emptyDrawable;
	}

	public String[] getFiles(String gift_id)
	{
		String files[] = new String[0];
		try
		{
			// An IOException leaves the empty array in place.
			files = mContext.getAssets().list(gift_id);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return files;
	}

	public class StringComparator implements Comparator<File>
	{
		@Override
		public int compare(File o1, File o2)
		{
			// For "a12.png" against "b3.png", this is 12 - 3 = 9, so a12 sorts after b3.
			return getNumber(o1.getName()) - getNumber(o2.getName());
		}
	}

	/**
	 * Removes every non-digit and parses what is left: "f_01_2.png" becomes "012", which is 12. A
	 * name with no digits gives 0.
	 */
	private int getNumber(String str)
	{
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(str);
		String strNum = matcher.replaceAll("");
		strNum = strNum.trim();
		if (TextUtils.isEmpty(strNum))
		{
			return 0;
		} else
		{
			return Integer.parseInt(strNum);
		}
	}

	/**
	 * Same build path as getBigAnimation, but at 125 ms per frame and with no trailing blank
	 * frame. Failure cases return silently and are retried on the next call.
	 */
	public void loadSmallAnimation(int gift_id)
	{
		AnimationInfo aniinfo = mapAnimationInfo.get(gift_id);
		if (aniinfo == null)
		{
			aniinfo = new AnimationInfo();
			mapAnimationInfo.put(gift_id, aniinfo);
		}
		if (aniinfo.smallAnimation == null)
		{
			AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
			if (configInfo == null)
			{
				return;
			}
			if (TextUtils.isEmpty(configInfo.SmallPath))
			{
				return;
			}
			File[] files = SDCardUtil.getFiles(configInfo.SmallPath);
			if (files == null)
			{
				return;
			}
			Arrays.sort(files, new StringComparator());
			AnimationDrawable animation = new AnimationDrawable();
			for (int i = 0; i < files.length; i++)
			{
				Drawable drawable = SDCardUtil.getDrawable(configInfo.SmallPath + "/" + files[i].getName());
				if (drawable != null)
				{
					animation.addFrame(drawable, 125);
				}
			}
			aniinfo.smallAnimation = animation;

		}
	}

	private List<AnimationDrawable> animationList;

	/**
	 * loadSmallAnimation always leaves a holder in the map, so aniinfo is non-null here. With
	 * isClone, a new AnimationDrawable reuses the cached frames and durations, and is empty if
	 * nothing was built. Without it, the cached instance, possibly null, is returned.
	 */
	public AnimationDrawable getSmallAnimation(int gift_id, boolean isClone)
	{
		loadSmallAnimation(gift_id);
		AnimationInfo aniinfo = mapAnimationInfo.get(gift_id);
		AnimationDrawable animationDrawable = null;
		if (isClone)
		{
			animationDrawable = new AnimationDrawable();
			if (aniinfo.smallAnimation != null)
			{
				int count = aniinfo.smallAnimation.getNumberOfFrames();
				for (int i = 0; i < count; i++)
				{
					animationDrawable.addFrame(aniinfo.smallAnimation.getFrame(i), aniinfo.smallAnimation.getDuration(i));
				}
			}
		} else
		{
			animationDrawable = aniinfo.smallAnimation;
		}
		return animationDrawable;
	}

	public GiftBean getGiftBean(int gift_id)
	{
		GiftBean giftBean = mapGiftBean.get(gift_id);
		if (giftBean == null)
		{
			return null;
		}
		return giftBean;
	}

	/**
	 * Caches the decoded cover, then returns a new BitmapDrawable over the same bitmap each time.
	 */
	public Drawable getCoverDrawable(int gift_id)
	{
		Drawable drawable = mCoverDrawable.get(gift_id);
		if (drawable == null)
		{
			drawable = SDCardUtil.getDrawable(getCoverPath(gift_id));
			mCoverDrawable.put(gift_id, drawable);
		}
		if (drawable == null)
		{
			return null;
		} else
		{
			drawable = new BitmapDrawable(((BitmapDrawable) drawable).getBitmap());
			return drawable;
		}
	}

	public void putCoverDrawable(int gift_id, Drawable drawable)
	{
		mCoverDrawable.put(gift_id, drawable);
	}

	public String getCoverPath(int gift_id)
	{
		AnimationConfigInfo configInfo = mapAnimationConfigInfo.get(gift_id);
		if (configInfo == null)
		{
			return null;
		} else
		{
			// For example, SmallPath "gift/12/small" and Cover "cover.png" give
			// "gift/12/small/cover.png". It returns null for an unknown gift.
			return configInfo.SmallPath + "/" + configInfo.Cover;
		}
	}

	/**
	 * Decodes as RGB_565, which uses two bytes per pixel and has no alpha. It returns null for an
	 * empty path or on any exception.
	 */
	public Drawable getDrawable(String path)
	{
		Drawable drawable;
		try
		{

			if (TextUtils.isEmpty(path))
			{
				return null;
			}
			InputStream is = SDCardUtil.getInputStream(path);
			Bitmap bitmap;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();

			drawable = new BitmapDrawable(mContext.getResources(), bitmap);

		} catch (Exception e)
		{
			e.printStackTrace();
			drawable = null;
		}
		return drawable;
	}

	private List<GiftBean> giftList;

	public List<GiftBean> getGiftList()
	{
		return giftList;
	}

	/**
	 * A null list is ignored. Every gift gets a fresh holder, discarding built animations, and a
	 * later duplicate ID wins. mapGiftBean is never cleared, so gifts from earlier lists remain.
	 */
	public void setGiftList(List<GiftBean> giftList)
	{
		if (giftList == null)
		{
			return;
		}
		this.giftList = giftList;
		for (int i = 0; i < giftList.size(); i++)
		{
			GiftBean item = giftList.get(i);
			mapGiftBean.put(item.getId(), item);
			AnimationInfo aniinfo = new AnimationInfo();
			mapAnimationInfo.put(item.getId(), aniinfo);
		}
	}

	/**
	 * Returns the internal map itself, so callers see and can change live state.
	 */
	public Map<Integer, GiftBean> getGiftMap()
	{
		NSLog.i("LiveInFragment", "giftView giftMap.size() = " + mapGiftBean.size());
		return mapGiftBean;
	}

}
