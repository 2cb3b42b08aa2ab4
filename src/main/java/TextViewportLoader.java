/*
 * Keeps a LinePanel filled with paragraph layouts around its scroll position while media plays.
 * Layouts are added ahead of the view and removed once scrolled past. computeRegions captures the
 * panel's y offset and applyRegions restores it. applyRegions then calls remove and, unless the
 * media time has jumped, loadVisibleParagraphs. The other load methods pick paragraphs from the
 * media time through TextPageIndex and pad any skipped paragraphs with placeholder layouts sized
 * from their line count. They share lastLoadedIndex, the highest paragraph already added, and
 * removedUpTo, the first paragraph still in the panel, so the panel's children must stay in
 * paragraph order. ScriptConfig.currentMode bounds every scan as the paragraph limit.
 */
import java.util.ArrayList;

public class TextViewportLoader extends BaseComponent {
   LinePanel textView;
   /**
    * Index of the highest paragraph already added to the panel. Every load method compares against
    * it and moves it forward.
    */
   int lastLoadedIndex = 2;
   private int removedUpTo = 0;
   private int lastY;
   private int styleIndex = 0;
   private double lastPosition = -1.0D;
   private float playbackRate = 1.0F;
   private float baseSpeed = 1.0F;
   private float speedFactor = 1.0F;

   public void setStartIndex(int index) {
      // -1 is treated as 0.
      if (index == -1) {
         this.styleIndex = 0;
      } else {
         this.styleIndex = index;
      }

   }

   public TextViewportLoader(Component2 linkStart) {
      super(linkStart);
   }

   public int[] computeRegions() {
      int[] state = new int[1];
      state[0] = this.component.getY();
      return state;
   }

   public void applyRegions(int[] state) {
      this.component.setY(state[0]);
      this.remove();
      this.playbackRate = PlayerController.getInstance().getRate();
      float effectiveSpeed = this.baseSpeed * this.playbackRate;
      double curPos;
      // A change in media time larger than |baseSpeed * rate| since the last call counts as a
      // jump. After a jump at rate 0 or 1 no paragraphs are loaded on this call; at other rates
      // loading still goes ahead.
      if (this.lastPosition != -1.0D && Math.abs(this.lastPosition - PlayerController.getInstance().getMediaTimeSeconds()) > Math.abs((double)effectiveSpeed)) {
         curPos = PlayerController.getInstance().getMediaTimeSeconds();
         this.lastPosition = curPos;
         if (this.playbackRate == 0.0F || this.playbackRate == 1.0F) {
            return;
         }
      } else {
         curPos = PlayerController.getInstance().getMediaTimeSeconds();
         this.lastPosition = curPos;
      }

      this.loadVisibleParagraphs();
   }

   public void setEndIndex(int lastLoadedIndex) {
      this.lastLoadedIndex = lastLoadedIndex;
      System.out.println();
   }

   public void loadVisibleParagraphs() {
      this.textView = (LinePanel)this.component;
      int yPos = Math.abs(this.textView.getY());
      int numberOfLines = 0;
      if (this.lastLoadedIndex < ScriptConfig.currentMode) {
         int textHeight = 0;
         int lastParagraph = 0;

         // textHeight is set, not summed, to 29 per line reported by countLines(styleIndex, i).
         // The scan stops at the first i where that reaches yPos + 1000, or at currentMode. With
         // yPos 500 it stops once countLines reports 52 lines, since 29 * 52 = 1508.
         for(int i = 0; textHeight < yPos + 1000 && i < ScriptConfig.currentMode; ++i) {
            numberOfLines = ControllerManager.getInstance().countLines(this.styleIndex, i);
            textHeight = 29 * numberOfLines;
            lastParagraph = i;
         }

         if (lastParagraph > this.lastLoadedIndex) {
            // Requests paragraphs after lastLoadedIndex up to lastParagraph. With lastLoadedIndex
            // 2 and lastParagraph 6 that is getPageRange(3, 4).
            ArrayList range = TextPageIndex.getInstance().getPageRange(this.lastLoadedIndex + 1, lastParagraph - this.lastLoadedIndex);
            this.lastLoadedIndex = lastParagraph;
            this.textView.getHeight();
            int addedHeight = 0;

            for(int i = 0; range != null && i < range.size(); ++i) {
               addedHeight += ((ItemLayout)range.get(i)).getHeight();
               this.textView.addComponent((ItemLayout)range.get(i));
            }
         }

         // Only logs; the panel is not adjusted when the offset runs past its height.
         if (yPos > this.textView.getHeight()) {
            Log.debug("yPos bigger than height");
            Log.debug("yPos is " + yPos);
            Log.debug("text height is " + this.textView.getHeight());
            Log.debug("Difference in Y " + (yPos - this.lastY));
            Log.debug("paragraph number " + lastParagraph);
            Log.debug("numberOfLines " + numberOfLines);
         }
      }

      // Kept for the difference logged on the next call.
      this.lastY = yPos;
   }

   public void loadAheadParagraphs() {
      this.textView = (LinePanel)this.component;
      int yPos = Math.abs(this.textView.getY());
      int lastParagraph = 0;
      ArrayList created = new ArrayList();
      if (this.lastLoadedIndex < ScriptConfig.currentMode) {
         int viewHeight = 0;
         long now = PlayerController.getInstance().getMediaTimeNanos();
         TextPageIndex.getInstance().indexAtTime(now);

         // Same scan as loadVisibleParagraphs, but with style 0 and a yPos + 534 threshold.
         for(int i = 0; viewHeight < yPos + 534 && i < ScriptConfig.currentMode; ++i) {
            viewHeight = ControllerManager.getInstance().countLines(0, i) * 29;
            lastParagraph = i;
         }

         if (lastParagraph > this.lastLoadedIndex) {
            ArrayList range = TextPageIndex.getInstance().getPageRange(lastParagraph, 4);

            int i;
            ItemLayout h;
            int height;
            // Placeholders cover paragraphs lastLoadedIndex + 1 up to lastParagraph - 1. Each
            // holds one TextLabel in the script font and has a height of 29 per line of that
            // paragraph.
            for(i = this.lastLoadedIndex + 1; i < lastParagraph; ++i) {
               h = new ItemLayout();
               height = ControllerManager.getInstance().countLines(i, i + 1);
               height *= 29;
               h.items = new ArrayList();
               h.scrollOffset = i;
               h.items.add(new TextLabel(FontManager.getInstance().getFont(ScriptConfig.scriptFontName)));
               h.setHeight(height);
               created.add(h);
            }

            // getPageRange was asked for four paragraphs starting at lastParagraph, so the last
            // one loaded is lastParagraph + 3.
            this.lastLoadedIndex = lastParagraph + 3;

            // Placeholders go in before the fetched pages, so the panel keeps paragraph order.
            for(i = 0; i < created.size(); ++i) {
               this.textView.addComponent((ItemLayout)created.get(i));
            }

            for(i = 0; range != null && i < range.size(); ++i) {
               this.textView.addComponent((ItemLayout)range.get(i));
            }
         }

         if (yPos > this.textView.getHeight()) {
            Log.debug("wrong wrong wrong");
         }
      }

   }

   public void loadAfterParagraph() {
      this.textView = (LinePanel)this.component;
      ArrayList created = new ArrayList();
      if (this.lastLoadedIndex < ScriptConfig.currentMode) {
         long now = PlayerController.getInstance().getMediaTimeNanos();
         int linkStart = TextPageIndex.getInstance().indexAtTime(now);
         // Loads only when the paragraph playing now is at or beyond the last one loaded. Skipped
         // paragraphs become placeholders.
         if (linkStart >= this.lastLoadedIndex) {
            int heightAdded = 0;
            int linksAdded = 0;

            int to;
            ItemLayout h;
            int index;
            for(to = this.lastLoadedIndex + 1; to < linkStart; ++to) {
               h = new ItemLayout();
               index = ControllerManager.getInstance().countLines(to, to + 1);
               index *= 29;
               h.items = new ArrayList();
               h.scrollOffset = to;
               h.items.add(new TextLabel(FontManager.getInstance().getFont(ScriptConfig.scriptFontName)));
               h.setHeight(index);
               created.add(h);
               heightAdded += index;
            }

            // For example, with lastLoadedIndex 3 and linkStart 7, placeholders cover 4 to 6 and
            // the range asks for 2 paragraphs from 7. With linkStart 3 it asks for 1 paragraph
            // from 4.
            ArrayList range = TextPageIndex.getInstance().getPageRange(Math.max(linkStart, this.lastLoadedIndex + 1), Math.min(2, linkStart + 1 - this.lastLoadedIndex));
            // The current paragraph, unless already loaded, and the next one are fetched, so
            // linkStart+1 becomes the last loaded.
            this.lastLoadedIndex = linkStart + 1;
            to = this.textView.getHeight();

            for(index = 0; index < created.size(); ++index) {
               this.textView.addComponent((ItemLayout)created.get(index));
            }

            // Prints how far the panel height differs from the old height plus the placeholder
            // heights, when they disagree.
            if (to + heightAdded != this.textView.getHeight()) {
               System.out.println(this.textView.getHeight() - (to + heightAdded));
            }

            for(index = 0; index < range.size(); ++index) {
               this.textView.addComponent((ItemLayout)range.get(index));
            }
         }
      }

   }

   public void loadAheadOfView() {
      this.textView = (LinePanel)this.component;
      int yPos = Math.abs(this.textView.getY());
      if (this.lastLoadedIndex < ScriptConfig.currentMode) {
         long now = PlayerController.getInstance().getMediaTimeNanos();
         int linkStart = TextPageIndex.getInstance().indexAtTime(now);
         Log.debug("yPos" + yPos);
         Log.debug("linkstart index " + linkStart);
         int textHeight = ControllerManager.getInstance().countLines(0, linkStart + 1);
         textHeight *= 29;
         // Prints a marker when the view is more than 30 past the height of paragraphs 0 through
         // linkStart.
         if (yPos - 30 > textHeight) {
            System.out.println("7aloooooooooooooooooooof kbeeer");
         }

         int i;
         int count;
         // Fetches once the playing paragraph is within two of the last loaded one. With
         // lastLoadedIndex 10 and linkStart 8 it asks for 3 paragraphs from 11, and 13 becomes the
         // last loaded, matching linkStart + 5.
         if (linkStart >= this.lastLoadedIndex - 2) {
            Log.debug("will addd new aaasdas as");
            ArrayList range = TextPageIndex.getInstance().getPageRange(this.lastLoadedIndex + 1, linkStart - this.lastLoadedIndex + 5);
            count = linkStart - this.lastLoadedIndex + 2;
            Log.debug("load ahead " + count);
            this.lastLoadedIndex = linkStart + 5;

            for(i = 0; range != null && i < range.size(); ++i) {
               this.textView.addComponent((ItemLayout)range.get(i));
            }
         }
      }

   }

   /**
    * The first visible layout's scrollOffset is taken as its paragraph index. The panel's first
    * child is removed once for each paragraph from removedUpTo up to that index, so removedUpTo 3
    * and offset 6 remove three children. This relies on the first child always being paragraph
    * removedUpTo.
    */
   public void remove() {
      this.textView = (LinePanel)this.component;
      ItemLayout head = this.textView.firstVisible;
      if (head != null) {
         int index = head.scrollOffset;
         int height = this.textView.getHeight();
         int lostHeight = 0;

         for(int i = this.removedUpTo; i < index; ++i) {
            Log.debug("removeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee1");
            this.textView.countItems((ItemLayout)this.textView.copyComponents().get(0));
            this.textView.removeComponent((ItemLayout)this.textView.copyComponents().get(0));
            Log.debug("removeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee2");
         }

         int newHeight = this.textView.getHeight();
         // Only logs the height change; nothing compensates for it here.
         if (newHeight != height) {
            Log.debug("oppa kbeeeeeerraaaaaaaaaaaa" + (newHeight - height));
         }

         this.removedUpTo = index;
      }
   }

   /**
    * Moves the removal start directly; the next remove drops children from this index onward.
    */
   public void setOffset(int to) {
      this.removedUpTo = to;
   }
}
