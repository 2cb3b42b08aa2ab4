/*
 * Builds the visual skins of Button objects. Each builder makes one PanelGroup per state, fills it
 * with BaseComponent2 images and TextLabel captions, and hands the states to the SkinRegistry
 * singleton under the button's identification ID. Image names come either from the base name n
 * plus a state suffix such as "_n" or "_s", or from fixed names like "chapter_bg_n" and
 * "icon_expand". buildDefaultSkin, buildChapterSkins and buildBookmarkSkin register a named
 * HashMap through addSkin and leave applying it to the caller. The other builders wrap their
 * states in Colors objects tagged primary, secondary or tertiary, call registerSkinStates and then
 * applySkin at once; the chapter and bookmark set builders also write chapter_id and type entries
 * using the shared static counter.
 */
import java.awt.Dimension;
import java.util.HashMap;

public class SkinFactory {
	/**
	 * Source of chapter_id values, shared by every call for the life of the class. It starts at 0
	 * and only buildChapterButtonSet advances it, after storing it; buildBookmarkButtonSet and
	 * buildChapterTopLevelButtonSet read it unchanged. For example, after two chapter buttons the
	 * value is 2. A top-level button built next also gets 2, and so does the following chapter
	 * button, which then moves the counter to 3.
	 */
	private static int chapterIdCounter = 0;
	/**
	 * Holds no state; every builder is static and can be called without an instance.
	 */
	public SkinFactory() {
	
	}

	/**
	 * Gives the button one skin named DEFAULT_SKIN with normal, selected and active states. Each
	 * state is a single background image named exactly n with no suffix, so the three states show
	 * the same image. Before building, the button is moved to x = w and y = h. This method does
	 * not call applySkin, so the caller decides when the skin is applied.
	 */
	public static void buildDefaultSkin(Button c,String n, int w, int h) {
		String imNorm = "";
		String normS = "_n";
		String selS = "_s";
		String actS = "_a";
		c.setY(h);
		c.setX(w);
		// Each state needs its own group and its own background component. A component is
		// constructed with its parent group and then added to it, so both the constructor argument
		// and addChild are needed.
		PanelGroup normState = new PanelGroup(c,false);
		BaseComponent2 normBackground = new BaseComponent2(normState,n);
		normState.addChild(normBackground);
		
		PanelGroup selState = new PanelGroup(c,false);
		BaseComponent2 selBackground = new BaseComponent2(selState,n);
		selState.addChild(selBackground);
		
		PanelGroup actState =  new PanelGroup(c,false);
		BaseComponent2 actBackground = new BaseComponent2(actState,n);
		actState.addChild(actBackground);
		
		// Keys are plain strings. ACTIVE_STATE appears only in this builder; the others register
		// just NORMAL_STATE and SELECTED_STATE.
		HashMap h2 = new HashMap();
		h2.put("NORMAL_STATE", normState);
		h2.put("SELECTED_STATE",selState );
		h2.put("ACTIVE_STATE", actState);
		SkinRegistry.getInstance().addSkin(c.getIdentification().getID(), "DEFAULT_SKIN", h2);
	}
	
	/**
	 * Registers two named skins for a chapter button through addSkin. DEFAULT_SKIN uses n+"_n" and
	 * n+"_s" with the caption centered on top; for n = "chapter" these are "chapter_n" and
	 * "chapter_s". CONTROL_SECONDARY_SKIN uses the fixed chapter backgrounds, an expand icon and a
	 * fixed label text. Like buildDefaultSkin, it applies neither skin.
	 */
	public static void buildChapterSkins(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
			PanelGroup normState = new PanelGroup(c,false);
			BaseComponent2 bg = new BaseComponent2(normState,(n+normS));
			//adding text
			TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			// In every state the background is added before the label, so the caption is the later
			// child of the group.
			normState.addChild(bg);
			normState.addChild(tx);
			
			PanelGroup selState = new PanelGroup(c,false);
			BaseComponent2 bgsli = new BaseComponent2(selState,(n+selS));
			TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(txs);
			
			HashMap h2 = new HashMap();
			h2.put("NORMAL_STATE", normState);
			h2.put("SELECTED_STATE",selState );
			SkinRegistry.getInstance().addSkin(c.getIdentification().getID(), "DEFAULT_SKIN", h2);
		//secondary skin
			 normState = new PanelGroup(c,false);
			 bg = new BaseComponent2(normState,"chapter_bg_n");
			BaseComponent2 bgd = new BaseComponent2(normState,"icon_expand");
			// The icon sits 400 to the right of the group's origin, at the top edge. The same 400,
			// 0 offset recurs for the expand and collapse icons in the builders below.
			bgd.setX(400);
			bgd.setY(0);
			tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText("chapter12");
			
			// The label box takes the button's width and height as read at this call, and the new
			// Dimension holds those values. The button should therefore have its final size before
			// this builder runs.
			tx.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			normState.addChild(bg);
			normState.addChild(bgd);
			normState.addChild(tx);
			
			selState = new PanelGroup(c,false);
			 bgsli = new BaseComponent2(selState,"chapter_bg_s");
			 bgd =  new BaseComponent2(selState,"icon_expand");
			bgd.setX(400);
			bgd.setY(0);
			txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText("chapter12");
			txs.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(bgd);
			selState.addChild(txs);
			h2 = new HashMap();
			h2.put("NORMAL_STATE", normState);
			h2.put("SELECTED_STATE",selState );
			// Both maps go to the same button ID and differ only by skin name: DEFAULT_SKIN versus
			// CONTROL_SECONDARY_SKIN.
			SkinRegistry.getInstance().addSkin(c.getIdentification().getID(), "CONTROL_SECONDARY_SKIN", h2);
		
	}

	/**
	 * Builds a single primary skin whose caption labels size themselves through setAutoSize
	 * instead of taking the button's dimensions. The skin is registered through a Colors holder
	 * and applied at once. The tags "size_button_normal" and "size_button_selected" go on the
	 * labels, not on the backgrounds.
	 */
	public static void buildSizedButtonSkins(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
			PanelGroup normState = new PanelGroup(c,false);
			BaseComponent2 bg = new BaseComponent2(normState,(n+normS));
			//adding text
			TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setAutoSize(true);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			tx.getIdentification().setTag("size_button_normal");
			normState.addChild(bg);
			normState.addChild(tx);
			
			PanelGroup selState = new PanelGroup(c,false);
			BaseComponent2 bgsli = new BaseComponent2(selState,(n+selS));
			TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			txs.setAutoSize(true);
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(txs);
			
			txs.getIdentification().setTag("size_button_selected");
			// Colors carries a skin type plus the named states and is passed to
			// registerSkinStates. applySkin receives only the button's ID, so the registration has
			// to happen first for the apply to have states under that ID.
			Colors hm = new Colors();
			hm.setSkinType(Colors.SKIN_PRIMARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
		}
	
	/**
	 * Builds three skins for a chapter button, in this order. The primary skin uses n+"_n" and
	 * n+"_s" backgrounds with the caption. The secondary skin uses the fixed chapter backgrounds
	 * with an expand icon, and the tertiary skin uses the same backgrounds with a collapse icon.
	 * Each skin is registered and applied right after it is built. Finally the method stores the
	 * current counter as chapter_id, marks the type CHAPTER_BUTTON and advances the counter, so
	 * consecutive chapter buttons get 0, 1, 2 and so on.
	 */
	public static void buildChapterButtonSet(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
			PanelGroup normState = new PanelGroup(c,false);
			BaseComponent2 bg = new BaseComponent2(normState,(n+normS));
			//adding text
			TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			
			normState.addChild(bg);
			normState.addChild(tx);
			
			PanelGroup selState = new PanelGroup(c,false);
			BaseComponent2 bgsli = new BaseComponent2(selState,(n+selS));
			TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(txs);
			// Here the tag goes on the selected background, not on the label as in
			// buildSizedButtonSkins.
			bgsli.getIdentification().setTag("chapter_button_selected");
			Colors hm = new Colors();
			hm.setSkinType(Colors.SKIN_PRIMARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
		
		//secondary skin with the expand icon
			normState = new PanelGroup(c,false);
			bg = new BaseComponent2(normState,"chapter_bg_n");
			 BaseComponent2 bgd = new BaseComponent2(normState,"icon_expand");
			bgd.setX(400);
			bgd.setY(0);
			tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			normState.addChild(bg);
			normState.addChild(bgd);
			normState.addChild(tx);
			
			selState = new PanelGroup(c,false);
			 bgsli = new BaseComponent2(selState,"chapter_bg_s");
			 bgd =  new BaseComponent2(selState,"icon_expand");
			bgd.setX(400);
			bgd.setY(0);
			txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(bgd);
			selState.addChild(txs);
			
			// The secondary Colors is registered under the same ID as the primary; only the skin
			// type set on each object tells the two apart.
			hm = new Colors();
			hm.setSkinType(Colors.SKIN_SECONDARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
	
		
			// The tertiary states mirror the secondary ones, with "icon_collapse" in place of
			// "icon_expand" and SKIN_TERTIARY as the type.
			normState = new PanelGroup(c,false);
			bg = new BaseComponent2(normState,"chapter_bg_n");
			 bgd = new BaseComponent2(normState,"icon_collapse");
			bgd.setX(400);
			bgd.setY(0);
			tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			normState.addChild(bg);
			normState.addChild(bgd);
			normState.addChild(tx);
			
			selState = new PanelGroup(c,false);
			 bgsli = new BaseComponent2(selState,"chapter_bg_s");
			 bgd =  new BaseComponent2(selState,"icon_collapse");
			bgd.setX(400);
			bgd.setY(0);
			txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(bgd);
			selState.addChild(txs);
			
			hm = new Colors();
			hm.setSkinType(Colors.SKIN_TERTIARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
			// The counter is boxed before it is advanced, so this button stores the value it owns
			// and the next call sees the incremented one.
			c.getExtraInfo().put("chapter_id",new Integer(chapterIdCounter));
			c.getExtraInfo().put("CHAPTER_BUTTON_TYPE","CHAPTER_BUTTON");
			
			chapterIdCounter++;
			
	}
	
	/**
	 * Performs the same three-skin build as buildChapterButtonSet, with the same images and the
	 * same selected-background tag. The differences are that the type is BOOKMARK_BUTTON_TOP_LEVEL
	 * and the counter is not advanced.
	 */
	public static void buildBookmarkButtonSet(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
			PanelGroup normState = new PanelGroup(c,false);
			BaseComponent2 bg = new BaseComponent2(normState,(n+normS));
			//adding text
			TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			
			normState.addChild(bg);
			normState.addChild(tx);
			
			PanelGroup selState = new PanelGroup(c,false);
			BaseComponent2 bgsli = new BaseComponent2(selState,(n+selS));
			TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(txs);
			bgsli.getIdentification().setTag("chapter_button_selected");
			Colors hm = new Colors();
			hm.setSkinType(Colors.SKIN_PRIMARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
		
		//secondary skin with the expand icon
			normState = new PanelGroup(c,false);
			bg = new BaseComponent2(normState,"chapter_bg_n");
			 BaseComponent2 bgd = new BaseComponent2(normState,"icon_expand");
			bgd.setX(400);
			bgd.setY(0);
			tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			normState.addChild(bg);
			normState.addChild(bgd);
			normState.addChild(tx);
			
			selState = new PanelGroup(c,false);
			 bgsli = new BaseComponent2(selState,"chapter_bg_s");
			 bgd =  new BaseComponent2(selState,"icon_expand");
			bgd.setX(400);
			bgd.setY(0);
			txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(bgd);
			selState.addChild(txs);
			
			hm = new Colors();
			hm.setSkinType(Colors.SKIN_SECONDARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
	
		
			normState = new PanelGroup(c,false);
			bg = new BaseComponent2(normState,"chapter_bg_n");
			 bgd = new BaseComponent2(normState,"icon_collapse");
			bgd.setX(400);
			bgd.setY(0);
			tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setX(0);
			tx.setY(0);
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			normState.addChild(bg);
			normState.addChild(bgd);
			normState.addChild(tx);
			
			selState = new PanelGroup(c,false);
			 bgsli = new BaseComponent2(selState,"chapter_bg_s");
			 bgd =  new BaseComponent2(selState,"icon_collapse");
			bgd.setX(400);
			bgd.setY(0);
			txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			
			txs.setX(0);
			txs.setY(0);
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(bgd);
			selState.addChild(txs);
			
			hm = new Colors();
			hm.setSkinType(Colors.SKIN_TERTIARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
			// chapter_id here is the counter's current value, which the next button built by
			// buildChapterButtonSet will also receive.
			c.getExtraInfo().put("chapter_id",new Integer(chapterIdCounter));
			c.getExtraInfo().put("CHAPTER_BUTTON_TYPE","BOOKMARK_BUTTON_TOP_LEVEL");
	}
	
	/**
	 * Builds the three skins of a top-level chapter button. Unlike the other set builders, even
	 * the primary skin uses the fixed chapter backgrounds with an expand icon, so all images come
	 * from fixed names. It ends by typing the button CHAPTER_BUTTON_TOP_LEVEL, setting its state
	 * string to CHAPTER_BUTTON_COLLAPSED and storing the current counter without advancing it.
	 */
	public static void buildChapterTopLevelButtonSet(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
		
		
		PanelGroup normState = new PanelGroup(c,false);
		// In this method bgd holds the background and bg the icon, the reverse of the naming in
		// the other builders. The background is still the first child added.
		BaseComponent2 bgd = new BaseComponent2(normState,"chapter_bg_n");
		 BaseComponent2 bg = new BaseComponent2(normState,"icon_expand");
		bg.setX(400);
		bg.setY(0);
		TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		tx.setText(c.getCaption());
		
		tx.setX(0);
		tx.setY(0);
		tx.setHorizontalAlignment(Alignment.CENTER);
		tx.setVerticalAlignment(Alignment.CENTER);
		tx.setHorizontalTextPosition(Alignment.CENTER);
		tx.setVerticalTextPosition(Alignment.CENTER);
		tx.updateLayout();
		
		normState.addChild(bgd);
		normState.addChild(bg);
		normState.addChild(tx);
		
		PanelGroup selState = new PanelGroup(c,false);
		BaseComponent2 bgsli = new BaseComponent2(selState,"chapter_bg_s");
		BaseComponent2 bgdSel = new BaseComponent2(selState,"icon_expand");
		bgdSel.setX(400);
		bgdSel.setY(0);
		TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		txs.setText(c.getCaption());
		
		txs.setX(0);
		txs.setY(0);
		txs.setHorizontalAlignment(Alignment.CENTER);
		txs.setVerticalAlignment(Alignment.CENTER);
		txs.setHorizontalTextPosition(Alignment.CENTER);
		txs.setVerticalTextPosition(Alignment.CENTER);
		txs.updateLayout();
		selState.addChild(bgsli);
		txs.updateLayout();
		selState.addChild(bgdSel);
		selState.addChild(txs);
		
		Colors hm = new Colors();
		hm.setSkinType(Colors.SKIN_PRIMARY);
		hm.putState("NORMAL_STATE", normState);
		hm.putState("SELECTED_STATE",selState );
		SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
		c.applySkin(c.getIdentification().getID());
		
		//secondary skin with the expand icon
		normState = new PanelGroup(c,false);
		bgd = new BaseComponent2(normState,"chapter_bg_n");
		bg = new BaseComponent2(normState,"icon_expand");
		bg.setX(400);
		bg.setY(0);
		tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		tx.setText(c.getCaption());
		
		tx.setX(0);
		tx.setY(0);
		tx.setHorizontalAlignment(Alignment.CENTER);
		tx.setVerticalAlignment(Alignment.CENTER);
		tx.setHorizontalTextPosition(Alignment.CENTER);
		tx.setVerticalTextPosition(Alignment.CENTER);
		tx.updateLayout();
		normState.addChild(bgd);
		normState.addChild(bg);
		normState.addChild(tx);
		
		selState = new PanelGroup(c,false);
		 bgsli = new BaseComponent2(selState,"chapter_bg_s");
		 bgdSel =  new BaseComponent2(selState,"icon_expand");
		bgdSel.setX(400);
		bgdSel.setY(0);
		txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		txs.setText(c.getCaption());
		
		txs.setX(0);
		txs.setY(0);
		txs.setHorizontalAlignment(Alignment.CENTER);
		txs.setVerticalAlignment(Alignment.CENTER);
		txs.setHorizontalTextPosition(Alignment.CENTER);
		txs.setVerticalTextPosition(Alignment.CENTER);
		txs.updateLayout();
		selState.addChild(bgsli);
		txs.updateLayout();
		selState.addChild(bgdSel);
		selState.addChild(txs);
		
		hm = new Colors();
		hm.setSkinType(Colors.SKIN_SECONDARY);
		hm.putState("NORMAL_STATE", normState);
		hm.putState("SELECTED_STATE",selState );
		SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
		c.applySkin(c.getIdentification().getID());
		
		
		normState = new PanelGroup(c,false);
		 bgd = new BaseComponent2(normState,"chapter_bg_n");
		 bg = new BaseComponent2(normState,"icon_collapse");
		bg.setX(400);
		bg.setY(0);
		tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		tx.setText(c.getCaption());
		
		tx.setX(0);
		tx.setY(0);
		tx.setHorizontalAlignment(Alignment.CENTER);
		tx.setVerticalAlignment(Alignment.CENTER);
		tx.setHorizontalTextPosition(Alignment.CENTER);
		tx.setVerticalTextPosition(Alignment.CENTER);
		tx.updateLayout();
		normState.addChild(bgd);
		normState.addChild(bg);
		normState.addChild(tx);
		
		selState = new PanelGroup(c,false);
		 bgsli = new BaseComponent2(selState,"chapter_bg_s");
		// The collapse icon replaces the expand icon in both tertiary states; backgrounds, label
		// and offsets match the secondary skin.
		bgdSel =  new BaseComponent2(selState,"icon_collapse");
		bgdSel.setX(400);
		bgdSel.setY(0);
		txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		txs.setText(c.getCaption());
		
		txs.setX(0);
		txs.setY(0);
		txs.setHorizontalAlignment(Alignment.CENTER);
		txs.setVerticalAlignment(Alignment.CENTER);
		txs.setHorizontalTextPosition(Alignment.CENTER);
		txs.setVerticalTextPosition(Alignment.CENTER);
		txs.updateLayout();
		selState.addChild(bgsli);
		txs.updateLayout();
		selState.addChild(bgdSel);
		selState.addChild(txs);
		
		hm = new Colors();
		hm.setSkinType(Colors.SKIN_TERTIARY);
		hm.putState("NORMAL_STATE", normState);
		hm.putState("SELECTED_STATE",selState );
		SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
		c.applySkin(c.getIdentification().getID());
		
		// Like buildBookmarkButtonSet, this reads the counter without advancing it. A top-level
		// button therefore shares its chapter_id with the next chapter button built.
		c.getExtraInfo().put("chapter_id",new Integer(chapterIdCounter));
		c.getExtraInfo().put("CHAPTER_BUTTON_TYPE","CHAPTER_BUTTON_TOP_LEVEL");
		c.getExtraInfo().put("CHAPTER_BUTTON_STATE","CHAPTER_BUTTON_COLLAPSED");
	}
	
	/**
	 * Builds two background-only skins with no captions. The primary skin maps NORMAL_STATE to
	 * n+"_s" and SELECTED_STATE to n+"_a"; for n = "linked" these are "linked_s" and "linked_a".
	 * The secondary skin uses the fixed "linked_untrue_s" and "linked_untrue_a". Each skin is
	 * registered and applied in turn.
	 */
	public static void buildLinkedUntrueSkins(Button c,String n, int w, int h) {
		String selS = "_s";
		String actS = "_a";
		PanelGroup selState = new PanelGroup(c,false);
		BaseComponent2 selBackground = new BaseComponent2(selState,(n+selS));
		selState.addChild(selBackground);
		
		PanelGroup actState =  new PanelGroup(c,false);
		BaseComponent2 actBackground = new BaseComponent2(actState,(n+actS));
		actState.addChild(actBackground);
		
		Colors hm = new Colors();
		hm.setSkinType(Colors.SKIN_PRIMARY);
		// The local named selState fills NORMAL_STATE and actState fills SELECTED_STATE, so the
		// variable names do not match the keys they are stored under.
		hm.putState("NORMAL_STATE", selState);
		hm.putState("SELECTED_STATE",actState );
		SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
		c.applySkin(c.getIdentification().getID());
		
		selState = new PanelGroup(c,false);
		selBackground = new BaseComponent2(selState,"linked_untrue_s");
		selState.addChild(selBackground);
		
		actState =  new PanelGroup(c,false);
		actBackground = new BaseComponent2(actState,"linked_untrue_a");
		actState.addChild(actBackground);
		
		hm = new Colors();
		hm.setSkinType(Colors.SKIN_SECONDARY);
		hm.putState("NORMAL_STATE", selState);
		hm.putState("SELECTED_STATE",actState );
		SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
		c.applySkin(c.getIdentification().getID());
	}
	
/**
 * Builds one primary skin with n+"_n" and n+"_s" backgrounds and captions sized to the button. The
 * labels are tagged bookmark_button_normal and bookmark_button_selected, and the skin is
 * registered and applied at once. Unlike the set builders, it writes no extra-info entries.
 */
public static void buildBookmarkButtonSkins(Button c,String n, int w, int h) {
		String normS = "_n";
		String selS = "_s";
			PanelGroup normState = new PanelGroup(c,false);
			BaseComponent2 bg = new BaseComponent2(normState,(n+normS));
			//adding text
			TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			tx.setText(c.getCaption());
			
			tx.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
			tx.setHorizontalAlignment(Alignment.CENTER);
			tx.setVerticalAlignment(Alignment.CENTER);
			tx.setHorizontalTextPosition(Alignment.CENTER);
			tx.setVerticalTextPosition(Alignment.CENTER);
			tx.updateLayout();
			tx.getIdentification().setTag("bookmark_button_normal");
			normState.addChild(bg);
			normState.addChild(tx);
			
			PanelGroup selState = new PanelGroup(c,false);
			BaseComponent2 bgsli = new BaseComponent2(selState,(n+selS));
			TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
			txs.setText(c.getCaption());
			txs.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
			txs.setHorizontalAlignment(Alignment.CENTER);
			txs.setVerticalAlignment(Alignment.CENTER);
			txs.setHorizontalTextPosition(Alignment.CENTER);
			txs.setVerticalTextPosition(Alignment.CENTER);
			txs.updateLayout();
			selState.addChild(bgsli);
			txs.updateLayout();
			selState.addChild(txs);
			
			txs.getIdentification().setTag("bookmark_button_selected");
			Colors hm = new Colors();
			hm.setSkinType(Colors.SKIN_PRIMARY);
			hm.putState("NORMAL_STATE", normState);
			hm.putState("SELECTED_STATE",selState );
			SkinRegistry.getInstance().registerSkinStates(c.getIdentification().getID(), hm);
			c.applySkin(c.getIdentification().getID());
			
		
			
		}
	
	
	/**
	 * Registers a DEFAULT_SKIN through addSkin in which n names an icon drawn over the fixed
	 * "bookmark_bg_n" and "bookmark_bg_s" backgrounds, with the caption sized to the button. For n
	 * = "bookmark_icon", both states show "bookmark_icon" over their own background. As with
	 * buildDefaultSkin, the skin is not applied here.
	 */
	public static void buildBookmarkSkin(Button c,String n, int w, int h) {
		PanelGroup normState = new PanelGroup(c,false);
		BaseComponent2 bg = new BaseComponent2(normState,"bookmark_bg_n");
		BaseComponent2 bgd = new BaseComponent2(normState,n);
		bgd.setX(400);
		bgd.setY(0);
		TextLabel tx = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		tx.setText(c.getCaption());
		
		tx.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
		tx.setHorizontalAlignment(Alignment.CENTER);
		tx.setVerticalAlignment(Alignment.CENTER);
		tx.setHorizontalTextPosition(Alignment.CENTER);
		tx.setVerticalTextPosition(Alignment.CENTER);
		tx.updateLayout();
		normState.addChild(bg);
		normState.addChild(bgd);
		normState.addChild(tx);
		
		PanelGroup selState = new PanelGroup(c,false);
		BaseComponent2 bgsli = new BaseComponent2(selState,"bookmark_bg_s");
		BaseComponent2 bgdSel = new BaseComponent2(selState,n);
		TextLabel txs = new TextLabel(FontManager.getInstance().getFont("Font_White"));
		txs.setText(c.getCaption());
		
		txs.setLabelSize(new Dimension(c.getWidth(),c.getHeight()));
		txs.setHorizontalAlignment(Alignment.CENTER);
		txs.setVerticalAlignment(Alignment.CENTER);
		txs.setHorizontalTextPosition(Alignment.CENTER);
		txs.setVerticalTextPosition(Alignment.CENTER);
		txs.updateLayout();
		selState.addChild(bgsli);
		txs.updateLayout();
		selState.addChild(bgdSel);
		selState.addChild(txs);
		
		// The map holds only NORMAL_STATE and SELECTED_STATE under the skin name DEFAULT_SKIN, the
		// same name buildDefaultSkin and buildChapterSkins register under.
		HashMap h2 = new HashMap();
		h2.put("NORMAL_STATE", normState);
		h2.put("SELECTED_STATE",selState );
		SkinRegistry.getInstance().addSkin(c.getIdentification().getID(), "DEFAULT_SKIN", h2);
	}
}
