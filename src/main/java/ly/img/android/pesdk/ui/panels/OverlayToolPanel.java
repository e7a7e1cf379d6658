/*
 * Runs the overlay tool panel, where the user picks an overlay image, its blend mode and its
 * intensity. onAttached finds the mode bar, the seek slider and two horizontal lists, fills one
 * list with layers and the other with blend modes from UiConfigOverlay, and preselects the entries
 * that match the current OverlaySettings. Clicks on either list and moves of the slider write into
 * the shared OverlaySettings and mark the preview dirty. The seek bar and mode bar are shown only
 * while an overlay is active, and autoHideTimer slides the mode bar away after touches or
 * selections stop.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

import editor.sdk.core.app.backend.model.type.LayerType;
import app.state.events.StateHandler;
import app.ui.panel.list.PanelItem;
import app.ui.panel.list.OptionPanel;
import app.editor.colors.OverlayItem;
import app.image.transform.LayerTypeAnimatorListener;
import app.image.transform.DelayedEnumNotifier;
import app.resource.IdResources;
import app.resource.LayoutResources;
import app.editor.colors.BlendModeItem;
import app.editor.colors.LabeledItem;
import ui.widget.VisibilityAnimatorListener;

public class OverlayToolPanel extends AbstractToolPanel
  implements SeekSlider.OnSeekBarChangeListener
{
  /**
   * Assigned in the static block and returned by getLayoutResource.
   */
  public static final int layoutId;
  /**
   * Static, so it is shared by every instance; while false, touches and selections never arm
   * autoHideTimer and the mode bar stays visible.
   */
  public static boolean autoHideEnabled;
  public OptionPanel adapter;
  public HorizontalListView listView;
  /**
   * Holds the last mode bar animation started, so the next animateModeBar call or onDetached can
   * cancel it. Seek bar animations are not tracked here.
   */
  public Animator modeBarAnimator = null;
  public OptionPanel modeAdapter;
  public View modeBar;
  public SeekSlider seekBar;
  /**
   * Each delay call pushes the hide back again, so the mode bar only hides once touches and
   * selections have stopped for the full delay.
   */
  public DelayedEnumNotifier<Enum> autoHideTimer;
  public AssetConfig assetConfig;
  public OverlaySettings overlaySettings;
  public HorizontalListView secondListView;
  public UiConfigOverlay uiConfig;

  static
  {
    layoutId = LayoutResources.brivatix_panel_tool_overlay;
    autoHideEnabled = true;
  }

  @Keep
  public OverlayToolPanel(StateHandler paramStateHandler)
  {
    super(paramStateHandler);
    // Starts with a null value; the listener below ignores the value it receives.
    DelayedEnumNotifier localDelayedEnumNotifier = new DelayedEnumNotifier(null);
    // Hides the mode bar once the auto-hide delay has passed.
    DelayedEnumNotifier.Listener hideListener = new DelayedEnumNotifier.Listener()
    {
      public void onValueChanged(Enum paramEnum)
      {
        OverlayToolPanel.this.animateModeBar(false, true);
      }
    };
    localDelayedEnumNotifier.listeners.add(hideListener);
    this.autoHideTimer = localDelayedEnumNotifier;
    // These settings are fetched once and are then shared by the slider callback and both click
    // listeners.
    this.assetConfig = paramStateHandler.getSettings(AssetConfig.class);
    this.overlaySettings = paramStateHandler.getSettings(OverlaySettings.class);
    this.uiConfig = paramStateHandler.getSettings(UiConfigOverlay.class);
  }

  /**
   * The first flag shows the bar when true and hides it when false; the second delays the start by
   * 300. Alpha goes from its current value to 1 or 0, and translationY goes from its current value
   * to 0 or the bar's height. Starting from current values lets an interrupted animation continue:
   * hiding halfway through a show, at alpha 0.5, runs 0.5 to 0. Does nothing while modeBar is
   * null, before attach or after detach.
   */
  public final void animateModeBar(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.modeBar == null)
      return;
    Animator localAnimator = this.modeBarAnimator;
    // Cancelling first stops an earlier show and a later hide from animating the same properties
    // against each other.
    if (localAnimator != null)
      localAnimator.cancel();
    AnimatorSet localAnimatorSet = new AnimatorSet();
    View localView1 = this.modeBar;
    float[] arrayOfFloat1 = new float[2];
    arrayOfFloat1[0] = localView1.getAlpha();
    float i;
    if (paramBoolean1)
      i = 1.0F;
    else
      i = 0.0F;
    arrayOfFloat1[1] = i;
    View localView2 = this.modeBar;
    float[] arrayOfFloat2 = new float[2];
    arrayOfFloat2[0] = localView2.getTranslationY();
    float f;
    if (!paramBoolean1)
      f = this.modeBar.getHeight();
    else
      f = 0.0F;
    arrayOfFloat2[1] = f;
    localAnimatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(localView1, "alpha", arrayOfFloat1), ObjectAnimator.ofFloat(localView2, "translationY", arrayOfFloat2) });
    localAnimatorSet.addListener(new VisibilityAnimatorListener(this.modeBar));
    if (paramBoolean2)
      localAnimatorSet.setStartDelay(300L);
    localAnimatorSet.start();
    this.modeBarAnimator = localAnimatorSet;
  }

  /**
   * Same show and hide motion as animateModeBar, but the running animation is not kept or
   * cancelled, and it also reports how much of the stage the slider covers.
   */
  public final void animateSeekBar(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.seekBar == null)
      return;
    AnimatorSet localAnimatorSet = new AnimatorSet();
    View localView1 = this.seekBar;
    float[] arrayOfFloat1 = new float[2];
    arrayOfFloat1[0] = localView1.getAlpha();
    float i;
    if (paramBoolean1)
      i = 1.0F;
    else
      i = 0.0F;
    arrayOfFloat1[1] = i;
    View localView2 = this.seekBar;
    float[] arrayOfFloat2 = new float[2];
    arrayOfFloat2[0] = localView2.getTranslationY();
    float f;
    if (!paramBoolean1)
      f = this.seekBar.getHeight();
    else
      f = 0.0F;
    arrayOfFloat2[1] = f;
    localAnimatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(localView1, "alpha", arrayOfFloat1), ObjectAnimator.ofFloat(localView2, "translationY", arrayOfFloat2) });
    if (paramBoolean1)
    {
      int[] arrayOfInt = new int[2];
      this.seekBar.getLocationOnScreen(arrayOfInt);
      // Subtracting translationY gives the slider's resting top when fully shown: on screen at y
      // 1800 while translated down 150, it reports 1650.
      updateStageOverlapping((int)(arrayOfInt[1] - this.seekBar.getTranslationY()));
    }
    else
    {
      // -1 is passed when the slider is being hidden.
      updateStageOverlapping(-1);
    }
    localAnimatorSet.addListener(new VisibilityAnimatorListener(this.seekBar));
    if (paramBoolean2)
      localAnimatorSet.setStartDelay(300L);
    localAnimatorSet.start();
  }

  /**
   * Fades the view from 1 to 0 and slides it down by listView's height over 300. It reads
   * listView, which is only assigned in onAttached.
   */
  public Animator createExitAnimator(View paramView)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    float[] arrayOfFloat1 = new float[2];
    arrayOfFloat1[0] = 1.0F;
    arrayOfFloat1[1] = 0;
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "alpha", arrayOfFloat1);
    float[] arrayOfFloat2 = new float[2];
    arrayOfFloat2[0] = 0.0F;
    arrayOfFloat2[1] = this.listView.getHeight();
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "translationY", arrayOfFloat2);
    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator1, localObjectAnimator2 });
    localAnimatorSet.addListener(new LayerTypeAnimatorListener(paramView));
    localAnimatorSet.setDuration(300L);
    return localAnimatorSet;
  }

  /**
   * Mirror of createExitAnimator: fades from 0 to 1 and slides up from listView's height to 0 over
   * 300.
   */
  public Animator createShowAnimator(View paramView)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    float[] arrayOfFloat1 = new float[2];
    arrayOfFloat1[0] = 0.0F;
    arrayOfFloat1[1] = 1.0F;
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "alpha", arrayOfFloat1);
    float[] arrayOfFloat2 = new float[2];
    arrayOfFloat2[0] = this.listView.getHeight();
    arrayOfFloat2[1] = 0.0F;
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "translationY", arrayOfFloat2);
    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator1, localObjectAnimator2 });
    localAnimatorSet.addListener(new LayerTypeAnimatorListener(paramView));
    localAnimatorSet.setDuration(300L);
    return localAnimatorSet;
  }

  /**
   * Only OverlaySettings is listed, so blend mode, backdrop and intensity are the panel's history
   * state.
   */
  public Class<? extends Settings>[] getHistorySettings()
  {
    return new Class[] { OverlaySettings.class };
  }

  public int getLayoutResource()
  {
    return layoutId;
  }

  /**
   * Left empty because onValueChanged already writes each intermediate value.
   */
  @Override
  public void onValueChangeEnd(SeekSlider paramSeekSlider, float paramFloat)
  {
  }

  @Override
  public void onValueChanged(SeekSlider paramSeekSlider, float paramFloat)
  {
    // The slider runs from 0 to 1, set in onAttached, so the intensity stays in that range while
    // it is changed from here.
    this.overlaySettings.setIntensity(paramFloat);
    this.overlaySettings.markPreviewDirty();
  }

  /**
   * The item click listeners and the touch listener are attached here, so the lists only respond
   * after this has run.
   */
  public void onAttached(Context paramContext, View paramView)
  {
    super.onAttached(paramContext, paramView);
    this.modeBar = paramView.findViewById(IdResources.modeBar);
    this.seekBar = ((SeekSlider)paramView.findViewById(IdResources.seekBar));
    this.listView = ((HorizontalListView)paramView.findViewById(IdResources.optionList));
    this.secondListView = ((HorizontalListView)paramView.findViewById(IdResources.modesList));
    UiConfigOverlay localUiConfigOverlay = getStateHandler().getSettings(UiConfigOverlay.class);
    this.adapter = new OptionPanel();
    this.adapter.setList(localUiConfigOverlay.layers, true);
    this.adapter.onItemClickListener = new OverlayClickListener();
    // Preselects the layer whose id matches the current backdrop id.
    this.adapter.setSelection(localUiConfigOverlay.layers.findById(this.overlaySettings.backdrop.id));
    this.modeAdapter = new OptionPanel();
    this.modeAdapter.setList(localUiConfigOverlay.blendModes, true);
    this.modeAdapter.onItemClickListener = new ModeClickListener();
    // Linear search for the first blend mode item equal to the current mode; if none matches, no
    // selection is set.
    Iterator localIterator = localUiConfigOverlay.blendModes.iterator();
    while (localIterator.hasNext())
    {
      BlendModeItem localBlendModeItem = (BlendModeItem)localIterator.next();
      if (localBlendModeItem.blendMode == this.overlaySettings.blendMode)
      {
        this.modeAdapter.setSelection(localBlendModeItem);
        break;
      }
    }
    HorizontalListView localHorizontalListView = this.listView;
    if (localHorizontalListView != null)
    {
      localHorizontalListView.setAdapter(this.adapter);
      this.listView.scrollToPosition(this.adapter.getSelectionIndex());
    }
    localHorizontalListView = this.secondListView;
    if (localHorizontalListView != null)
    {
      localHorizontalListView.setAdapter(this.modeAdapter);
      this.secondListView.scrollToPosition(this.modeAdapter.getSelectionIndex());
      // Returns false so the list still receives the touch and scrolls; each touch only pushes the
      // auto-hide back.
      this.secondListView.setOnTouchListener(new View.OnTouchListener()
      {
        public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
        {
          if (OverlayToolPanel.autoHideEnabled)
            OverlayToolPanel.this.autoHideTimer.delay(2000);
          return false;
        }
      });
    }
    SeekSlider localSeekSlider = this.seekBar;
    if (localSeekSlider != null)
    {
      // Range 0 to 1 with 255 steps, so each step is 1/255, about 0.0039 of intensity.
      localSeekSlider.min = 0.0F;
      this.seekBar.max = 1.0F;
      this.seekBar.setSteps(255);
      this.seekBar.setValue(this.overlaySettings.intensity);
      this.seekBar.setOnSeekBarChangeListener(this);
      View localView = this.seekBar;
      // Starts the slider moved down by its own height, so the animateSeekBar call below slides it
      // up from the hidden position.
      localView.setTranslationY(localView.getHeight());
    }
    // XOR with true negates the check: both bars are shown, with no delay, only when the backdrop
    // is not NONE.
    animateSeekBar(LayerType.NONE.equals(this.overlaySettings.backdrop) ^ true, false);
    animateModeBar(LayerType.NONE.equals(this.overlaySettings.backdrop) ^ true, false);
  }

  @Override
  public void onDetached()
  {
    Animator localAnimator = this.modeBarAnimator;
    if (localAnimator != null)
      localAnimator.cancel();
    this.modeBarAnimator = null;
    // A pending auto-hide then finds no mode bar and does nothing. onAttached sets it again.
    this.modeBar = null;
  }

  /**
   * Applies the clicked blend mode to OverlaySettings and scrolls the modes list toward it.
   */
  public class ModeClickListener
    implements OptionPanel.OnItemClickListener
  {
    private ModeClickListener()
    {
    }

    public void onItemClick(PanelItem paramPanelItem)
    {
      BlendModeItem localBlendModeItem = (BlendModeItem)paramPanelItem;
      // A null item is ignored, so settings stay unchanged.
      if (localBlendModeItem == null)
        return;
      OverlayToolPanel.this.overlaySettings.setBlendMode(localBlendModeItem.blendMode);
      if (OverlayToolPanel.this.secondListView != null)
        OverlayToolPanel.this.secondListView.scrollToNext(localBlendModeItem);
      OverlayToolPanel.this.overlaySettings.markPreviewDirty();
    }
  }

  public class OverlayClickListener
    implements OptionPanel.OnItemClickListener
  {
    private OverlayClickListener()
    {
    }

    /**
     * Applies the clicked overlay, then brings the blend mode list, slider and both bars in line
     * with the new settings.
     */
    public void onItemClick(PanelItem paramPanelItem)
    {
      LabeledItem localOverlayItem = (OverlayItem)paramPanelItem;
      if (localOverlayItem == null)
        return;
      // Looks the item up in the LayerType pack from AssetConfig, creating the pack if needed.
      LayerType localLayerType = localOverlayItem.resolve(OverlayToolPanel.this.assetConfig.getOrCreatePack(LayerType.class));
      int i;
      // For the none item the blend mode is left as it is; only backdrop and intensity change
      // below.
      if (!"brivatix_overlay_none".equals(localOverlayItem.itemKey))
      {
        if (localLayerType.id.equals(OverlayToolPanel.this.overlaySettings.backdrop.id))
        {
          // Selecting the active overlay again cycles to the next blend mode.
          if (OverlayToolPanel.this.modeAdapter != null)
          {
            // Wraps around at the end: with 5 modes and index 4 selected, 5 reaches the count and
            // becomes 0.
            i = OverlayToolPanel.this.modeAdapter.getSelectionIndex() + 1;
            if (i >= OverlayToolPanel.this.modeAdapter.getEntryCount())
              i = 0;
            BlendModeItem localBlendModeItem = (BlendModeItem)OverlayToolPanel.this.modeAdapter.getEntry(i);
            if (localBlendModeItem != null)
              OverlayToolPanel.this.overlaySettings.setBlendMode(localBlendModeItem.blendMode);
          }
        }
        else
        {
          // Switching to a different overlay starts from that layer's own default blend mode.
          OverlayToolPanel.this.overlaySettings.setBlendMode(localLayerType.defaultBlendMode);
        }
      }
      OverlaySettings localOverlaySettings = OverlayToolPanel.this.overlaySettings;
      // The field is written directly, so the BACKDROP event is dispatched by hand right after.
      localOverlaySettings.backdrop = localLayerType;
      localOverlaySettings.dispatchEvent(OverlaySettings.OverlayEvent.BACKDROP);
      // Intensity resets to the layer default on every click, even when the active overlay is
      // clicked again.
      OverlayToolPanel.this.overlaySettings.setIntensity(localLayerType.defaultIntensity);
      OverlayToolPanel.this.overlaySettings.markPreviewDirty();
      if (OverlayToolPanel.this.listView != null)
        OverlayToolPanel.this.listView.scrollToNext(localOverlayItem);
      // Moves the mode list selection to the blend mode now in settings, which may have changed
      // above.
      Iterator localIterator = OverlayToolPanel.this.uiConfig.blendModes.iterator();
      while (localIterator.hasNext())
      {
        BlendModeItem localBlendModeItem = (BlendModeItem)localIterator.next();
        if (localBlendModeItem.blendMode == OverlayToolPanel.this.overlaySettings.blendMode)
        {
          if (OverlayToolPanel.this.modeAdapter != null)
            OverlayToolPanel.this.modeAdapter.setSelection(localBlendModeItem);
          break;
        }
      }
      if (OverlayToolPanel.this.secondListView != null)
        OverlayToolPanel.this.secondListView.scrollToIndex(OverlayToolPanel.this.modeAdapter.getSelectionIndex(), true);
      // Keeps the slider in step with the reset intensity.
      OverlayToolPanel.this.seekBar.setValue(OverlayToolPanel.this.overlaySettings.intensity);
      // The none item hides both bars. Any other item shows them and arms the timer, which later
      // hides only the mode bar and leaves the slider visible.
      if ("brivatix_overlay_none".equals(localOverlayItem.itemKey))
      {
        OverlayToolPanel.this.animateSeekBar(false, false);
        OverlayToolPanel.this.animateModeBar(false, false);
      }
      else
      {
        OverlayToolPanel.this.animateSeekBar(true, false);
        OverlayToolPanel.this.animateModeBar(true, false);
        if (OverlayToolPanel.autoHideEnabled)
          OverlayToolPanel.this.autoHideTimer.delay(2000);
      }
    }
  }
}
