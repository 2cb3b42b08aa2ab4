/*
 * Shows a media clip's details on one of two layered panels in response to event 1051 (show) and
 * event 1052 (hide). A clip whose headline is "slimer" uses panelB, with an image label centred
 * over textC. Any other clip uses panelA, with an image at (193, 13) and the textA and textB
 * labels. Fonts, textA's position and truncation are fixed in the constructor from language,
 * project version and config entries. animateIn and animateOut run fades by replacing a single
 * TimeTicker on the shared AnimationThread.
 */
import java.awt.Dimension;

class InfoPanel extends Behavior
{

    /**
     * Only stored and returned by the accessors. execute tests the clip's own priority, not this
     * field.
     */
    private int priority;

    private LayeredComponent currentPanel;
    private LayeredComponent panelA;
    private LayeredComponent panelB;

    private BaseComponent2 labelA;
    private BaseComponent2 labelB;

    private TextLabel textA;
    private TextLabel textB;
    private TextLabel textC;

    /**
     * The fade timer currently registered. Each new fade removes it before replacing it, so only
     * one fade from this panel runs at a time.
     */
    private AbstractTimer animation;

    private boolean compactMode = false;

    public InfoPanel()
    {
        // Example: " Yes " or "1" enables truncation of textB and textC. A missing (null) value
        // leaves it off.
        String compactValue = GenConfig.get(4);
        if (compactValue != null && (compactValue.trim().equals("1") || compactValue.trim().toLowerCase().equals("yes")))
        {
            compactMode = true;
        }
        
        // Defaults used for English and any other language not matched below.
        String fontName = "fontset1";
        String fontName2 = "fontset2";
        
        // Use language-specific fonts
        if (ScriptMenuBuilder.language == LanguageRegistry.LANG_CHINESE)
        {
            fontName = GenConfig.get(9);
            fontName2 = GenConfig.get(10);
        }
        else if (ScriptMenuBuilder.language == LanguageRegistry.LANG_KOREAN)
        {
            fontName = GenConfig.get(7);
            fontName2 = GenConfig.get(8);
        }
        else if (ScriptMenuBuilder.language == LanguageRegistry.LANG_THAI)
        {
            fontName = GenConfig.get(5);
            fontName2 = GenConfig.get(6);
        }
        else if (ScriptMenuBuilder.language == LanguageRegistry.LANG_JAPANESE)
        {
            fontName = GenConfig.get(11);
            fontName2 = GenConfig.get(12);
        }
        
        priority = 0;
        textA = new TextLabel(FontManager.getInstance().getFont(fontName));
        // Example: on version 6, textA's y is 285 for Chinese, 290 for other non-English languages
        // and 301 for English. Every other version uses 301.
        if (Project.getInstance().Version == 6)
        {
            if (ScriptMenuBuilder.language != LanguageRegistry.LANG_ENGLISH)
            {
                if (ScriptMenuBuilder.language == LanguageRegistry.LANG_CHINESE)
                {
                    textA.setX(174);
                    textA.setY(285);
                }
                else
                {
                    textA.setX(174);
                    textA.setY(290);
                }
            }
            else
            {
                textA.setX(174);
                textA.setY(301);
            }
        }
        else
        {
            textA.setX(174);
            textA.setY(301);
        }
        
        // textB always uses fontset1, whatever the language, unlike textA and textC.
        textB = new TextLabel(FontManager.getInstance().getFont("fontset1"));
        textB.setX(138);
        textB.setY(360);
        textB.setTextArea(new Dimension(510, 145));
        textB.setTruncate(compactMode);
        
        textC = new TextLabel(FontManager.getInstance().getFont(fontName));
        textC.setX(97);
        textC.setY(167);
        textC.setTextArea(new Dimension(740, 300));
        textC.setTruncate(compactMode);
        // Centred inside the 740-wide area that starts at x 97.
        textC.setHorizontalAlignment(Alignment.CENTER);
    }

    public int getPriority()
    {
        return priority;
    }

    public boolean execute(Event event)
    {
        if (event.getEventType() == 1051)
        {
            // The source must be a MediaClipInfo, or the cast throws ClassCastException.
            MediaClipInfo clip = (MediaClipInfo) event.getSource();

            // Matching ignores case and surrounding spaces, so " Slimer " also selects panelB.
            if (clip.getHeadline().toLowerCase().trim().equals("slimer"))
            {
                currentPanel = panelB;
                // Both add and addLayer must have been called before any event, because the
                // other panel is hidden even when it was never shown.
                panelA.setVisible(false);

                // Hides the previous clip's content before animateIn, so old text is not shown
                // during the fade.
                if (labelB != null)
                {
                    labelB.setVisible(false);
                    textC.setVisible(false);
                }

                animateIn(clip);

                if (labelB == null)
                {
                    // The first "slimer" clip creates the label, using its description as the
                    // image id, and adds it to panelB once. Later clips only swap the image.
                    labelB = new BaseComponent2(null, clip.getDescription());

                    if (Project.getInstance().Version == 6
                            && ScriptMenuBuilder.language == LanguageRegistry.LANG_THAI)
                    {
                        labelB.setY(85);
                    }
                    else
                    {
                        labelB.setY(92);
                    }
                    
                    panelB.addChild(labelB);
                }
                else
                {
                    labelB.setImageId(clip.getDescription());
                }

                // Example: a panel 800 wide and a label 200 wide give x = 300. The width is read
                // after the image has been set.
                labelB.setX((panelB.getWidth() - labelB.getWidth()) / 2);
                textC.setText(clip.getText());
                // On this panel the clip's offsetY serves as textC's font scale, and offsetX as
                // the label's offset.
                textC.setFontScale(clip.getOffsetY());
                textC.updateSize();
                labelB.applyOffset(clip.getOffsetX());
                labelB.setVisible(true);
                textC.setVisible(true);
            }
            else
            {
                currentPanel = panelA;
                panelB.setVisible(false);

                if (labelA != null)
                {
                    labelA.setVisible(false);
                    textA.setVisible(false);
                    textB.setVisible(false);
                }

                animateIn(clip);

                // A resource key of "na" leaves the current image unchanged
                if (!clip.getResourceKey().toLowerCase().trim().equals("na"))
                {
                    if (labelA == null)
                    {
                        // The first clip with a usable key supplies its cached image as labelA
                        // itself. If every earlier clip had "na", labelA is still null, which is
                        // why it is null-checked below.
                        labelA = clip.getCachedImage();
                        labelA.setX(193);
                        labelA.setY(13);
                        currentPanel.addChild(labelA);
                    }
                    else
                    {
                        labelA.setImageId(clip.getResourceKey());
                    }

                }
                // Here the description is shown as text, while on panelB it is used as an image
                // id.
                textA.setText(clip.getDescription());
                textA.setFontScale(clip.getOffsetY());
                textA.updateSize();
                textB.setText(clip.getText());
                // textB is scaled by offsetX, while textA is scaled by offsetY.
                textB.setFontScale(clip.getOffsetX());
                textB.updateSize();
                if (labelA != null)
                {
                    labelA.setVisible(true);
                }
                textA.setVisible(true);
                textB.setVisible(true);
            }

            // The panel is added to the scene only once. Later events reuse the attached
            // component.
            if (!currentPanel.isAttached())
            {
                SceneManager.getInstance().addComponent(currentPanel);
            }
            // showPanel then sets the panel's visibility value to 3, the same end value that the
            // fade-in targets.
            showPanel();

            EventDispatcher.getInstance().refresh();
        }
        else if (event.getEventType() == 1052)
        {
            MediaClipInfo clip = (MediaClipInfo) event.getSource();
            // Content is hidden and faded out only when the clip's priority equals its order
            // index. Otherwise the panel is just hidden below.
            if (clip.getPriority() == clip.getOrderIndex())
            {
                if (clip.getHeadline().toLowerCase().trim().equals("slimer"))
                {
                    if (labelB != null)
                    {
                        labelB.setVisible(false);
                        textC.setVisible(false);
                    }
                }
                else
                {
                    if (labelA != null)
                    {
                        labelA.setVisible(false);
                        textA.setVisible(false);
                        textB.setVisible(false);
                    }
                }
                animateOut();
            }
            
            // Hides whichever panel the last 1051 event chose, whatever this clip's headline is.
            currentPanel.setVisible(false);
            
            EventDispatcher.getInstance().refresh();

        }
        // Returns true for every event type, including ones it ignores.
        return true;
    }

    private void showPanel()
    {
        currentPanel.setVisible(true);
        new PanelVisibility(currentPanel).apply(new int[]
            { 3 });
    }

    /**
     * Fades in only for priority 0 or 1 on a hidden panel: alpha rises from 0 to 3 over 360 ms at
     * a 60 ms tick. The animation thread is resumed on both branches.
     */
    private void animateIn(MediaClipInfo clip)
    {

        // The thread is paused while its timers change, and each branch below resumes it.
        AnimationThread.getInstance().pause();

        // Example: a clip with priority 2, or a panel that is already visible, skips the fade and
        // is just shown.
        if (clip.getPriority() <= 1 && !currentPanel.isVisible())
        {
            if (!currentPanel.isAttached())
            {
                SceneManager.getInstance().addComponent(currentPanel);
            }
            currentPanel.setVisible(true);

            // Removes the previous fade before a new one is added. On the first call, animation is
            // still null.
            AnimationThread.getInstance().removeTimer(animation);
            animation = new TimeTicker(60L);
            // Interpolates the visibility value from {0} to {3} between 0 and 360 ms. At a 60 ms
            // tick that is six steps.
            AnimationTask alpha = new AnimationTask(new IntArrayInterpolator(),
                                                    new PanelVisibility(currentPanel),
                                                    new int[1],
                                                    new int[]
                                                    { 3 }, 0L, 360L);
            animation.addTask(alpha);
            AnimationThread.getInstance().addTimer(animation);
            AnimationThread.getInstance().Resume();
            try
            {
                // The sleep runs on the caller's thread, so execute blocks for at least 30 ms
                // here.
                Thread.sleep(30);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            AnimationThread.getInstance().pause();
            AnimationThread.getInstance().Resume();
        }
        else
        {
            currentPanel.setVisible(true);
            AnimationThread.getInstance().Resume();
        }
    }

    private void animateOut()
    {

        AnimationThread.getInstance().pause();
        // The fade-out only runs for a panel that is both visible and attached to the scene.
        if (currentPanel.isVisible() && currentPanel.isAttached())
        {
            currentPanel.setVisible(true);
            AnimationThread.getInstance().removeTimer(animation);

            animation = new TimeTicker(60L);

            // Goes from {2} down to {0} over 240 ms, which is four 60 ms ticks.
            AnimationTask alpha = new AnimationTask(new IntArrayInterpolator(),
                                                    new PanelVisibility(currentPanel),
                                                    new int[]
                                                    { 2 },
                                                    new int[1], 0L, 240L);
            animation.addTask(alpha);
            AnimationThread.getInstance().addTimer(animation);
            AnimationThread.getInstance().Resume();
            try
            {
                Thread.sleep(30);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            AnimationThread.getInstance().pause();
            AnimationThread.getInstance().Resume();
        }
        else
        {
            AnimationThread.getInstance().Resume();
        }

    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * The text labels become children of the panel, drawn over its background, so the panels must
     * be set after construction.
     */
    public void add(LayeredComponent panelA)
    {
        this.panelA = panelA;
        this.panelA.addChild(textA);
        this.panelA.addChild(textB);
    }

    /**
     * panelB receives only textC here. Its image label is added on the first "slimer" event.
     */
    public void addLayer(LayeredComponent panelB)
    {
        this.panelB = panelB;
        this.panelB.addChild(textC);
    }
}
