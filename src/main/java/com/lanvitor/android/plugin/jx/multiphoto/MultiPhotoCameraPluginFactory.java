/*
 * Builds a landscape camera plugin that steps the user through a list of template shots, showing
 * one outline mask per shot, and returns the captured file paths. newInstance inflates the mask
 * and bottom views and wires listeners that share the factory's fields: the item list, the
 * adapter, the help icon and a submit flag. On entering the plugin, the lifecycle fills the list
 * from the "templates" custom parameter through getModelItemList and selects a starting item. Each
 * capture is rotated and handed to the adapter, whose callbacks update the mask, caption, preview
 * and shutter state. The action button sends a name-to-path map through the context callback; on
 * release, local files from an unsubmitted session are deleted and the shared fields are reset.
 */
package com.lanvitor.android.plugin.jx.multiphoto;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvitor.android.plugin.jx.R;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ILandScapePluginFactory;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;
import com.lanvitor.android.sdk.camera.util.DensityUtils;
import com.lanvitor.android.sdk.camera.util.SpUtils;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.android.zeus.Zeus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPhotoCameraPluginFactory implements ILandScapePluginFactory {

	public MultiPhotoCameraPluginFactory() {

	}

	/**
	 * Created in newInstance and set to null on release, so the listeners that read it are only
	 * valid between those two points.
	 */
	private PhotoAdapter photoAdapter;

	private View questionIcon;
	/**
	 * Set when the action button submits the photos and read in onReleasePlugin to decide whether
	 * captured local files must be deleted.
	 */
	private boolean actionClicked = false;

	/**
	 * Filled by onEnterPlugin with addAll, which changes the list object in place after it was
	 * given to the adapter on construction; it is replaced with a fresh list on release so a later
	 * session does not append to old items.
	 */
	private List<PhotoItem> photoItems = new ArrayList<>();
	/**
	 * Used both as the plugin type id and as the prefix of the preference key that remembers
	 * whether the help tip was already shown.
	 */
	public static final String PLUGIN_MULT = "JXTemplateTakePicture";

	@Override
	public CameraPlugin newInstance(final CameraContext context) {

		View customMask = LayoutInflater.from(context.getActivity()).inflate(R.layout.layout_jx_multiphoto_mask, context.getCustomViewContainer(), false);
		final ImageView modelMaskView = (ImageView) customMask.findViewById(R.id.iv_model_mask);
		final TextView bottomTextView = (TextView) customMask.findViewById(R.id.tv_bottom);
		final ImageView pictureView = (ImageView) customMask.findViewById(R.id.iv_picture);
		final View maskView = customMask.findViewById(R.id.complete_mask);
		maskView.setOnClickListener(Zeus.newEventDelegate(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the completion overlay only hides it; taking photos stays disabled until
				// a selection change re-enables it.
				maskView.setVisibility(View.GONE);
			}
		}));
		questionIcon = customMask.findViewById(R.id.iv_question);
		questionIcon.setOnClickListener(Zeus.newEventDelegate(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoItem selectedPhotoItem = photoAdapter.getSelectedItem();
				// Nothing is selected once every item has its photo.
				if (selectedPhotoItem == null) {
					return;
				}
				new IntroduceDialog(context.getActivity()).withTitle(selectedPhotoItem.photoName)
						.withDemoImg(selectedPhotoItem.demoRes)
						.show();
			}
		}));

		// The guide list lives in the bottom plugin view, while the mask, caption, preview and
		// help icon belong to the mask view inflated above.
		View bottomPlugin = LayoutInflater.from(context.getActivity()).inflate(R.layout.layout_jx_mult_bottom_plugin,
				context.getCustomViewContainer(), false);

		final RecyclerView recyclerView = (RecyclerView) bottomPlugin.findViewById(R.id.rv_photo_guide);
		recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity(), LinearLayoutManager.VERTICAL, false));
		photoAdapter = new PhotoAdapter(photoItems);
		recyclerView.setAdapter(photoAdapter);

		photoAdapter.setOnChangedListener(new PhotoAdapter.OnChangedListener() {

			@Override
			public void onMaskChanged(int position) {
				// The shutter is enabled only while the newly selected item has no photo yet, so
				// an item that already has one is shown as a preview and cannot be shot again from
				// this state.
				if (TextUtils.isEmpty(photoAdapter.getSelectedItem().photoPath)) {
					context.setTakePhotoEnable(true);
				} else {
					context.setTakePhotoEnable(false);
				}

				pictureView.setVisibility(View.INVISIBLE);
				modelMaskView.setVisibility(View.VISIBLE);
				final PhotoItem item = photoItems.get(position);
				photoAdapter.notifyDataSetChanged();
				// A null mask comes from a template name that matched no built-in item, so the
				// outline is cleared rather than left showing the previous one.
				Integer res = item.mask;
				if (res == null) {
					modelMaskView.setImageDrawable(null);
				} else {
					modelMaskView.setImageResource(res);
				}
				if (item.demoRes == null) {
					questionIcon.setVisibility(View.INVISIBLE);
				} else {
					questionIcon.setVisibility(View.VISIBLE);
				}
				// Caption is one-based, so position 2 in a list of 29 items shows "3/29" followed
				// by the item name.
				bottomTextView.setText(String.format("%d/%d %s", position + 1, photoItems.size(), item.photoName));
			}

			@Override
			public void onCompleteStatusChanged(boolean completeAll) {
				// Once every item has a photo, the shutter is disabled, the completion overlay is
				// shown and the outline is hidden; the reverse restores shooting.
				context.setTakePhotoEnable(!completeAll);
				maskView.setVisibility(completeAll ? View.VISIBLE : View.GONE);
				modelMaskView.setVisibility(completeAll ? View.INVISIBLE : View.VISIBLE);
			}

			@Override
			public void onShowAction(boolean show) {
				context.setActionVisibility(show);
			}

			@Override
			public void goToPreview(PhotoItem item) {
				modelMaskView.setVisibility(View.INVISIBLE);
				pictureView.setVisibility(View.VISIBLE);
				String path = item.photoPath;
				// The preview size is passed so remote images are requested at the view's size;
				// local paths load unchanged.
				Glide.with(context.getActivity())
						.load(getAliyunResolution(path, pictureView.getWidth(), pictureView.getHeight())).into(pictureView);
			}
		});

		//开启默认闪光灯
		context.getCameraController().setFlashMode(Camera.Parameters.FLASH_MODE_ON);

		return new CameraPlugin.Builder().setMaskView(customMask)
				.setShowBackIcon(false)
				.setBottomPluginView(bottomPlugin)
				.setActionViewLayoutRes(R.layout.layout_jx_mult_left_action)
				.setOnActionClickListener(new CameraPlugin.OnActionClickListener() {
					@Override
					public void onActionClick(CameraContext context, CameraPlugin cameraPlugin) {
						actionClicked = true;
						returnPhotoResult(context, photoItems);
					}
				})
				.setOnTakePictureListener(new CameraPlugin.OnTakePictureListener() {
					@Override
					public void onTakePicture(CameraContext context, CameraPlugin mCameraPlugin, Bitmap data) {
						Matrix matrix = new Matrix();
						// A rotation of -90 turns the frame a quarter turn counterclockwise, so a
						// 1920x1080 capture becomes a 1080x1920 bitmap.
						matrix.setRotate(-90);
						Bitmap bitmap = Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, false);
						photoAdapter.setPhoto(bitmap);
						// Reads the adapter's selection after setPhoto has run; -1 means nothing
						// is selected, in which case the list is not scrolled.
						final int prevIndex = photoAdapter.getSelectedIndex();
						if (prevIndex != -1) {
							recyclerView.scrollToPosition(prevIndex);
						}
					}
				})
				.setShowBackIcon(false)
				.setMainType(MainType.TYPE_TAKE_PICTURE)
				.setDefaultToolsList("flash")
				.setPluginType(PLUGIN_MULT, "模版拍照")
				.setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
					@Override
					public void onEnterPlugin(final CameraContext context, final CameraPlugin cameraPlugin) {
						Map<String, Object> params = cameraPlugin.getCustomParam();
						// An absent or null "templates" entry gives an empty list from
						// getModelItemList, which then stops entry at the index check below.
						List<Map<String, String>> templates = (List<Map<String, String>>) params.get("templates");

						photoItems.addAll(getModelItemList(templates));

						Object defaultIndexString = params.get("defaultIndex");
						int defaultIndex = 0;
						if (defaultIndexString != null) {
							try {
								// A value such as "3" selects the fourth item; text that is not a
								// number leaves the index at 0.
								defaultIndex = Integer.parseInt(defaultIndexString.toString());
							} catch (NumberFormatException e) {
								// 解析失败时使用第一项
							}
						}

						// With an empty list, an index of 0 is already out of range, so entry
						// stops before anything is selected or shown.
						if (defaultIndex >= photoItems.size()) {
							return;
						}

						photoAdapter.setSelectedIndex(defaultIndex);

						recyclerView.scrollToPosition(defaultIndex);
						final PhotoItem item = photoItems.get(defaultIndex);

						Integer res = item.mask;
						if (res != null) {
							modelMaskView.setImageResource(res);
						}
						// Only the hidden case is handled here, so the icon keeps whatever
						// visibility it had on inflation when a demo exists.
						if (item.demoRes == null) {
							questionIcon.setVisibility(View.INVISIBLE);
						}

						photoAdapter.notifyDataSetChanged();

						// A template that arrives with a path is treated as already shot: its
						// photo is previewed and the shutter is disabled.
						if (!TextUtils.isEmpty(item.photoPath)) {
							modelMaskView.setVisibility(View.INVISIBLE);
							pictureView.setVisibility(View.VISIBLE);

							// Posting defers the load until the view has been laid out, so
							// getWidth and getHeight return real sizes instead of 0 on first
							// entry.
							pictureView.post(new Runnable() {
								@Override
								public void run() {
									String path = item.photoPath;
									Glide.with(context.getActivity())
											.load(getAliyunResolution(path, pictureView.getWidth(), pictureView.getHeight())).into(pictureView);
								}
							});
							context.setTakePhotoEnable(false);
						}

						bottomTextView.setText(String.format("%d/%d %s", defaultIndex + 1, photoItems.size(), item.photoName));

						SpUtils utils = new SpUtils(context.getActivity());
						// The preference defaults to true, so the tip appears on the very first
						// entry only and the flag is written false right after it is shown.
						if (utils.getBoolean(PLUGIN_MULT + "_FIRST_IN", true)) {
							FrameLayout.LayoutParams closeIconParams = new
									FrameLayout.LayoutParams(DensityUtils.dp2px(context.getActivity(), 12.0F), DensityUtils.dp2px(context.getActivity(), 12.0F));
							closeIconParams.gravity = Gravity.CENTER_VERTICAL;
							SCTip.with(context.getActivity(),
									new SCTip.Builder()
											.withStyleId(R.style.jx_scTip_style)
											.withTarget(questionIcon, SCTip.Gravity.TOP)
											.withCloseButton(R.drawable.icon_jx_dialog_button_close, closeIconParams)
											.closePolicy(SCTip.ClosePolicy.TOUCH_INSIDE_CONSUME, 0L)
											.withTitleText("点此可查看实景示例图", ContextCompat.getColor(context.getActivity(), R.color.white)))
									.show();
							utils.putValues(new SpUtils.ContentValue(PLUGIN_MULT + "_FIRST_IN", false));
						}
					}

					@Override
					public void onReleasePlugin(CameraContext context, CameraPlugin cameraPlugin) {
						//未提交时删除本地拍摄的图片
						if (!actionClicked) {
							// The current list is captured before the field is replaced below, so
							// the background thread still iterates the session's items.
							final List<PhotoItem> itemsToDelete = photoItems;
							new Thread(new Runnable() {
								@Override
								public void run() {
									for (PhotoItem item : itemsToDelete) {
										// Paths starting with http are remote images from the
										// templates and are skipped; only local captures are
										// deleted.
										if (!TextUtils.isEmpty(item.photoPath) && !item.photoPath.startsWith("http")) {
											CameraFileUtils.deleteFile(item.photoPath);
										}
									}
								}
							}).start();
						}
						actionClicked = false;
						photoAdapter = null;
						photoItems = new ArrayList<>();
						questionIcon = null;
					}
				})
				.build();
	}

	/**
	 * The 29 built-in entries pair a name with a mask and a demo image. Each template is matched
	 * by exact name: a template with name "仪表盘" and path p yields a copy of that entry with
	 * photoPath p. An unknown name yields an item with no mask or demo, and an empty name is
	 * skipped. Output order follows the templates, and duplicate names yield duplicate items.
	 */
	public List<PhotoItem> getModelItemList(List<Map<String, String>> templates) {
		List<PhotoItem> photoItems = new ArrayList<>();
		photoItems.add(new PhotoItem("中控台", R.drawable.car_console, R.drawable.car_console_demo));//模板，即将拍照的图片
		photoItems.add(new PhotoItem("仪表盘", R.drawable.car_dashboard, R.drawable.car_dashboard_demo));
		photoItems.add(new PhotoItem("发动机舱", R.drawable.car_engine_compartment, R.drawable.car_engine_compartment_demo));
		photoItems.add(new PhotoItem("右A柱与右B柱（副驾侧）", R.drawable.car_right__a_and_right_b, R.drawable.car_right__a_and_right_b_demo));
		photoItems.add(new PhotoItem("右C柱（副驾侧）", R.drawable.car_right_c, R.drawable.car_right_c_demo));
		photoItems.add(new PhotoItem("右前上纵梁（副驾侧）", R.drawable.car_right_top_rails, R.drawable.car_right_top_rails_demo));
		photoItems.add(new PhotoItem("右前减震器座（副驾侧）", R.drawable.car_right_spring_strut, R.drawable.car_right_spring_strut_demo));
		photoItems.add(new PhotoItem("右后45度", R.drawable.car_right_45, R.drawable.car_right_45_demo));
		photoItems.add(new PhotoItem("右后纵梁（副驾侧）", R.drawable.car_right_back_rails, R.drawable.car_right_back_rails_demo));
		photoItems.add(new PhotoItem("右后翼子板流水槽（副驾侧）", R.drawable.car_right_rear_fender_flume, R.drawable.car_right_rear_fender_flume_demo));
		photoItems.add(new PhotoItem("后备箱右侧底板（副驾侧）", R.drawable.car_trunk_right_bottom, R.drawable.car_trunk_right_bottom_demo));
		photoItems.add(new PhotoItem("后备箱左侧底板（主驾侧）", R.drawable.car_trunk_left_bottom, R.drawable.car_trunk_left_bottom_demo));
		photoItems.add(new PhotoItem("后备箱底板", R.drawable.car_trunk_bottom, R.drawable.car_trunk_bottom_demo));
		photoItems.add(new PhotoItem("后备箱底板与后围板连接处", R.drawable.car_mask_1, R.drawable.car_mask_1_demo));
		photoItems.add(new PhotoItem("后备箱底板与后围板连接处（从车底拍）", R.drawable.car_mask_2, R.drawable.car_mask_2_demo));
		photoItems.add(new PhotoItem("安全带", R.drawable.car_mask_3, R.drawable.car_mask_3_demo));
		photoItems.add(new PhotoItem("左A柱与左B柱（主驾侧）", R.drawable.car_mask_4, R.drawable.car_mask_4_demo));
		photoItems.add(new PhotoItem("左C柱（主驾侧）", R.drawable.car_mask_5, R.drawable.car_mask_5_demo));
		photoItems.add(new PhotoItem("左前45度", R.drawable.car_mask_6, R.drawable.car_mask_6_demo));
		photoItems.add(new PhotoItem("左前上纵梁（主驾侧）", R.drawable.car_mask_7, R.drawable.car_mask_7_demo));
		photoItems.add(new PhotoItem("左前减震器座（主驾侧）", R.drawable.car_mask_8, R.drawable.car_mask_8_demo));
		photoItems.add(new PhotoItem("左前纵梁（主驾侧）", R.drawable.car_mask_9, R.drawable.car_mask_9_demo));
		photoItems.add(new PhotoItem("左后纵梁（主驾侧）", R.drawable.car_mask_10, R.drawable.car_mask_10_demo));
		photoItems.add(new PhotoItem("左后翼子板流水槽（主驾侧）", R.drawable.car_mask_11, R.drawable.car_mask_11_demo));
		photoItems.add(new PhotoItem("登记证书1,2页", R.drawable.car_mask_12, R.drawable.car_mask_12_demo));
		photoItems.add(new PhotoItem("登记证书3,4页", R.drawable.car_mask_13, R.drawable.car_mask_13_demo));
		photoItems.add(new PhotoItem("行驶证", R.drawable.car_mask_15, R.drawable.car_mask_15_demo));
		photoItems.add(new PhotoItem("车架号", R.drawable.car_mask_16, R.drawable.car_mask_16_demo));
		photoItems.add(new PhotoItem("铭牌", R.drawable.car_mask_17, R.drawable.car_mask_17_demo));

		//转换
		List<PhotoItem> result = new ArrayList<>();
		// Checked after the built-in list is built, so a null templates list returns an empty
		// result.
		if (templates == null) return result;
		for (Map<String, String> template : templates) {
			boolean added = false;
			String name = template.get("name");
			String path = template.get("path");
			if (TextUtils.isEmpty(name)) continue;
			for (PhotoItem item : photoItems) {
				if (item.photoName.equals(name)) {
					PhotoItem itemClone = item.copy();
					itemClone.photoPath = path;
					result.add(itemClone);
					added = true;
					break;
				}
			}
			if (!added) {
				PhotoItem itemClone = new PhotoItem(name, null, null);
				itemClone.photoPath = path;
				result.add(itemClone);
			}
		}
		return result;
	}

	/**
	 * Empty input gives "" and a non-http path is returned as is. For an http url with width 300
	 * and height 400, the suffix "?x-oss-process=image/resize,m_fill,w_300,h_400/auto-orient,1" is
	 * appended, which assumes the url has no query string yet.
	 */
	public static String getAliyunResolution(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (!url.startsWith("http")) {
			return url;
		}
		return new StringBuilder(url).append("?x-oss-process=image/")
				.append("resize,m_fill,w_").append(String.valueOf(width))
				.append(",h_").append(String.valueOf(height))
				.append("/auto-orient,1").toString();
	}

	/**
	 * 将已拍照片的名称与路径通过回调返回
	 */
	private void returnPhotoResult(CameraContext context, List<PhotoItem> photoEntries) {

		final Map<String, Object> result = new HashMap<>();
		final Map<String, String> images = new HashMap<>();
		// Items without a photo are left out, and since names are map keys, a duplicate name keeps
		// only the path of its last item.
		for (PhotoItem photoEntry : photoEntries) {
			if (TextUtils.isEmpty(photoEntry.photoPath)) {
				continue;
			}
			images.put(photoEntry.photoName, photoEntry.photoPath);
		}

		final Map<String, Object> data = new HashMap<>();
		data.put("image", images);

		// Success is always reported as true, even when no item has a photo and the image map is
		// empty.
		result.put("success", true);
		result.put("data", data);

		context.invokeCallback(result, true);
	}
}
