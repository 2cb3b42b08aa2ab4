/**
 * Behaviour for updating the timeline, chapter view and chapter label of a
 * scene, either from the current playback time or from a selected control.
 * 
 */
public class ChapterLabelUpdater extends Behavior {
    private SceneState target;

    private String targetName;

    public boolean execute(Event ev) {
    	
        // A configured name re-resolves the target from the registry on every call. Without a
        // name, the target set earlier is kept.
        if ((targetName != null) && (!targetName.equals(""))) {
            target = (SceneState) ObjectRegistry.getInstance().getObject(targetName);
        }

        // Event 1002 starts the polling loop by posting a 1402 event 400 ms later. Each 1402 then
        // reposts itself below, so the refresh repeats every 400 ms.
        if (ev.getEventType() == 1002) {
            EventDispatcher.getInstance().postDelayed(400L, new Event(this, 1402));
            return successResult;
        }

        // For events 1114 and 1403, the chapter and scene time come from the event source's extra
        // info.
        if (ev.getEventType() == 1114
                || ev.getEventType() == 1403) {
            updateChapter(ev.getSource());
            return successResult;
        }
        
        
        // Event 1010 comes from a menu, and its selected child supplies the chapter data.
        if (ev.getEventType() == 1010) {
            updateChapter(((Menu) ev.getSource()).getSelectedChild());
            return successResult;
        }

        if (ev.getEventType() == 1402) {

            // Animation is held while the timeline, chapter view and label change. It is resumed
            // before the refresh.
            AnimationThread.getInstance().waitIfSuspended();
            
            long currentTime = Bookmarks.getCurrentTime();

            target.getTimeline().setTime(currentTime);

            // The chapter index is derived from the current playback time, so the view and label
            // follow playback rather than a selected control.
            Integer ch = new Integer(Bookmarks
                    .findChapterIndex(currentTime));
            target.getChapterView().setChapter(ch);
           
            TextInputField chapter = (TextInputField) target
                    .findChild("CHAPTER_LABEL");
            
            if (chapter != null) {
                
                chapter.setText(ch.toString());
                
                chapter.autoSize();
            }
            
            AnimationThread.getInstance().Resume();
            EventDispatcher.getInstance().refresh();
            // poll again after 400 ms
            EventDispatcher.getInstance().postDelayed(400L, new Event(this, 1402));
        }
        
        return successResult;
    }

    /**
     * Needs an Integer CHAPTER_NUMBER and a Long SCENE_TIME in the control's extra info. A missing
     * SCENE_TIME throws on unboxing.
     */
    private void updateChapter(PlaybackControl2 ctrl) {

        AnimationThread.getInstance().waitIfSuspended();

        
        Integer chapter = (Integer) ctrl.getExtraInfo().get("CHAPTER_NUMBER");
        
        long sceneTime = ((Long) ctrl.getExtraInfo().get("SCENE_TIME")).longValue();
        target.getTimeline().setTime(sceneTime);

        // Unlike the polling path, this path skips a missing chapter view.
        if (target.getChapterView() != null) {
            target.getChapterView().setChapter(chapter);
        }

    	TextInputField textField = (TextInputField) target.findChild("CHAPTER_LABEL");
        
        // The label is optional; when it is absent, only the timeline and view change.
        if (textField != null) {

            textField.setText(chapter.toString());
            textField.autoSize();
        }
        
        AnimationThread.getInstance().Resume();
    }

    /**
     * @param targetName
     *            the targetName to set
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
