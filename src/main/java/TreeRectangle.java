/*
 * A java.awt.Rectangle that also links to a parent node and keeps a LinkedList of children, so
 * rectangles can form a tree.
 */
import java.awt.Rectangle;
import java.util.LinkedList;

public class TreeRectangle extends Rectangle {
		private static final long serialVersionUID = 1L;
		public TreeRectangle parent;
		public LinkedList children;

		public TreeRectangle(int x, int y, int width, int height, TreeRectangle p) {
			super(x,y,width,height);
			parent=p;
			children=new LinkedList();
		}
		
		public void setParent(TreeRectangle r) {
			parent=r;
		}
	}
