/*
 * Queues incoming gift messages and plays them one at a time through DequeAnimation on the given
 * FrameLayout. While each one plays, a sender banner is shown in showGiftLayout. showEffect queues
 * only gifts that GiftManager knows. handleGiftAnimation appends the message to deque and its ID
 * to DequeAnimation. dequeAnimationBegin and dequeAnimationFinish read and pop the head of deque,
 * so they rely on one call each per queued ID, in order. Effect definitions are loaded from
 * gift/effect_config.json at construction, and getGiftEffect picks one by gift count.
 */
package com.raltedex.live.v2.live.gift.effect;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.portal.view.widght.StrokeTextView;
import com.raltedex.live.v2.common.animation.DequeAnimation;
import com.raltedex.live.v2.common.utils.SDCardUtil;
import com.raltedex.live.v2.live.gift.animation.GiftAnimationHelper;
import com.raltedex.live.v2.live.gift.module.LiveGiftMsg;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/****
 * 礼物效果管理逻辑
 */
public class GiftEffectLogic
{

	private FrameLayout imageView;
	private FragmentActivity mActivity;
	private DequeAnimation dequeAnimation;
	private Deque<LiveGiftMsg> deque;
	private RelativeLayout showGiftLayout;
	private View content;
	String giftPath = "";
	private ExecutorService executorService = null;
	private String particlePath = "gift/particle/";
	/**
	 * Keyed by effect ID, not gift ID: getGiftEffect looks entries up by the parsed Effect entry.
	 */
	private Map<Integer, GiftEffect> giftEffectMap = new HashMap<>();
	private CircleImageView senderIcon;
	private StrokeTextView senderContanter;
	private ImageView giftIv;

	public static class GiftEffect
	{
		public int ID;// 礼物ID
		public int Count;
		public List<EffectItem> Items;// 效果项
	}

	public static class EffectItem
	{
		public int Duration;// 时长
		public int Type;// 特效ID
		public int Times;
	}

	public GiftEffectLogic(FragmentActivity fragmentActivity, FrameLayout imageView, RelativeLayout showGiftLayout)
	{
		super();
		this.imageView = imageView;
		this.mActivity = fragmentActivity;
		this.showGiftLayout = showGiftLayout;
		deque = new LinkedList<>();
		dequeAnimation = new DequeAnimation(this.imageView);
		// A fixed pool of 12 threads, shut down by clear.
		executorService = Executors.newFixedThreadPool(12);

		loadEffectConfig();
	}

	public void dequeAnimationBegin(int id)
	{
		setGiftShowView(deque.getFirst());
	}

	public void dequeAnimationFinish(int id)
	{
		// Pops the message whose banner is showing; removeFirst throws NoSuchElementException if
		// deque is empty.
		deque.removeFirst();
		showGiftLayout.removeAllViews();
	}

	public void clear()
	{
		if (executorService != null)
		{
			// shutdown lets queued tasks finish but accepts no new ones.
			executorService.shutdown();
		}
	}

	public void loadEffectConfig()
	{
		try
		{
			String jsonString = SDCardUtil.readTextFile("gift/effect_config.json");
			if (!TextUtils.isEmpty(jsonString))
			{
				JSONArray array = new JSONArray(jsonString);
				GiftEffect effect = null;
				for (int i = 0; i < array.length(); i++)
				{
					effect = JSON.parseObject(array.getJSONObject(i).toString(), GiftEffect.class);
					// A later duplicate ID overwrites an earlier one, and a parse failure stops
					// the remaining entries because the catch is outside the loop.
					giftEffectMap.put(effect.ID, effect);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showEffect(LiveGiftMsg msg)
	{
		// Gifts unknown to GiftManager are dropped without being queued.
		boolean isExistEffect = GiftManager.getIntance().getGiftMap().get(msg.getId()) != null;
		if (isExistEffect)
		{
			handleGiftAnimation(msg);
		}
	}

	public void handleGiftAnimation(LiveGiftMsg msg)
	{
		deque.add(msg);
		if (dequeAnimation != null)
		{
			dequeAnimation.add(msg.getId());
		}
	}

	/**
	 * The count's position, counted from the end of GiftNumArray, selects one entry of the gift's
	 * Effect list. If GiftNumArray held {10, 30, 66}, count 66 at i = 2 gives index 3 - 1 - 2 = 0.
	 * Counts not in the array also use index 0.
	 */
	public List<EffectItem> getGiftEffect(int gift_id, int count)
	{
		String effects = GiftAnimationHelper.getInstance().getGiftEffect(gift_id);
		String items[] = new String[0];
		if (!TextUtils.isEmpty(effects))
		{
			items = effects.split(";");
		}
		int[] array = AppCompatApplication.getContext().getResources().getIntArray(R.array.GiftNumArray);
		int index = 0;
		// Scanning from the end means a duplicated count matches its last occurrence.
		for (int i = array.length - 1; i > -1; i--)
		{
			if (count == array[i])
			{
				// index counts from the end of the number array
				index = array.length - 1 - i;
				break;
			}
		}
		// 根据index获取该使用的特效
		String effect = items[index];
		// A non-numeric entry throws NumberFormatException. An unknown effect ID returns null.
		GiftEffect ge = this.giftEffectMap.get(Integer.parseInt(effect));
		if (ge == null)
		{
			return null;
		} else
		{
			return ge.Items;
		}
	}

	public boolean isInNumber(int count)
	{
		// A count of 1 is never treated as a listed number, even if GiftNumArray contains it.
		if (count == 1)
		{
			return false;
		}
		int[] array = AppCompatApplication.getContext().getResources().getIntArray(R.array.GiftNumArray);
		for (int i = 0; i < array.length; i++)
		{
			if (count == array[i])
			{
				return true;
			}
		}
		return false;
	}

	private void setGiftShowView(LiveGiftMsg msg)
	{
		// The banner view is inflated once and reused, and inflated again if any cached view
		// reference is missing.
		if (mActivity == null || senderIcon == null || senderContanter == null || giftIv == null)
		{
			content = LayoutInflater.from(mActivity).inflate(R.layout.gift_info, null);
			senderIcon = (CircleImageView) content.findViewById(R.id.giftSenderIcon);
			senderContanter = (StrokeTextView) content.findViewById(R.id.giftSenderContent);
			giftIv = (ImageView) content.findViewById(R.id.giftSenderGift);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			content.setLayoutParams(params2);
		}
		// Gifts of level 1, and the gift with ID 5, hide the sender avatar and text.
		if (msg.getGiftLevel() == 1 || msg.getId() == 5)
		{
			senderIcon.setVisibility(View.INVISIBLE);
			senderContanter.setVisibility(View.INVISIBLE);
		} else
		{
			senderIcon.setVisibility(View.VISIBLE);
			senderContanter.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(msg.avatar, senderIcon, Config.getOptions(R.drawable.ic_menu_default));
			senderContanter.setText(msg.getNickname() + "送了" + msg.getGiftName());
		}

		// Clearing first keeps only one banner in the layout at a time.
		showGiftLayout.removeAllViews();
		showGiftLayout.addView(content);
	}
}
