/*
 * Holds a list of child widgets and passes layout, offsets and cache attachment down that tree,
 * keeping each child's parent link pointing at the group that holds it. Hit-testing and area
 * queries compare points or rectangles against each widget's draw position and size. Nested groups
 * are searched recursively by findChildAt and refreshed by updateAll. computeBounds is a
 * standalone helper that returns the rectangle enclosing a list of widgets.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;

public class GroupLayer extends ConstraintWidget {
	/**
	 * Public and returned as-is by getChildren, so callers edit the live list.
	 */
	public ArrayList<ConstraintWidget> children;

	public GroupLayer() {
		children = new ArrayList<ConstraintWidget>();
	}

	public GroupLayer(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		children = new ArrayList<ConstraintWidget>();
	}

	public GroupLayer(int x, int y)
	{
		super(x, y);
		children = new ArrayList<ConstraintWidget>();
	}

	/**
	 * Clears the list without resetting each child's parent link.
	 */
	@Override
	public void reset() {
		children.clear();
		super.reset();
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		if( this.children == null ) {
			return;
		}
		int size = children.size();
		for(int i=0; i<size; i++) {
			ConstraintWidget c = children.get(i);
			c.setOffset(getDrawX(), getDrawY());
			// ConstraintWidgetContainer children get an offset here but no recursive layout.
			if(! (c instanceof ConstraintWidgetContainer)) {
				c.layoutChildren();
			}
		}
	}

	@Override
	public void attachTo(SolverCache cache) {
		super.attachTo(cache);
		int size = children.size();
		for(int i=0; i<size; i++) {
			children.get(i).attachTo(cache);
		}
	}

	/**
	 * The child is appended before it is detached from its old parent. Re-adding a child already
	 * here therefore appends a second copy, and remove deletes the first, which moves it to the
	 * end. The cast assumes the old parent is a GroupLayer.
	 */
	public void addChild(ConstraintWidget child) {
		children.add(child);
		if( child.getParent() != null ) {
			GroupLayer parent = (GroupLayer)child.getParent();
			parent.removeChild(child);
		}
		child.setParent(this);
	}

	public void addChildren(ConstraintWidget... items) {
		for(ConstraintWidget it: items) {
			addChild(it);
		}
	}

	/**
	 * Edges count as hits. Later children overwrite earlier hits, so the last match in list order
	 * wins. A nested group returns its own deepest hit, this group is returned when only it is
	 * hit, and null is returned when nothing is hit.
	 */
	public ConstraintWidget findChildAt(float x, float y) {
		int leftMargin = getDrawX();
		int topMargin = getDrawY();
		int rightMargin = leftMargin+ getWidth();
		int bottomMargin = topMargin+ getHeight();
		ConstraintWidget retChild = (x >= leftMargin && x <= rightMargin && y >= topMargin && y <= bottomMargin)?this:null; // do we have a hit ?

		int size = children.size();
		for( int i=0; i<size; i++ ) {
			ConstraintWidget child = children.get(i);
			ConstraintWidget result;
			if( child instanceof GroupLayer ) {
				result = ((GroupLayer)child).findChildAt(x, y);
				if( result == null ) {
					continue; // try again with another one
				}
			} else {
				leftMargin = child.getDrawX();
				topMargin = child.getDrawY();
				rightMargin = leftMargin+ child.getWidth();
				bottomMargin = topMargin+ child.getHeight();
				if( x >= leftMargin && x <= rightMargin && y >= topMargin && y <= bottomMargin )  {
					result = child;
				} else {
					continue; // try again, we didn't find the child yet
				}
			}
			retChild = result;
		}
		return retChild;
	}

	public ArrayList<ConstraintWidget> getChildrenIn(int left, int top, int width, int height) {
		ArrayList<ConstraintWidget> ret = new ArrayList<ConstraintWidget>();
		// IntRect.set takes left, top, width and height here, and each child's draw rectangle is
		// tested with containsCorner.
		IntRect area = new IntRect();
		area.set(left, top, width, height);
		int size = children.size();
		for(int i=0; i<size; i++) {
			ConstraintWidget w = children.get(i);
			IntRect widgetArea = new IntRect();
			widgetArea.set(w.getDrawX(),w.getDrawY(), w.getWidth(), w.getHeight());
			if( area.containsCorner(widgetArea)) {
				ret.add(w);
			}
		}
		return ret;
	}

	public ArrayList<ConstraintWidget> getChildren() {
		return children;
	}


	/**
	 * Returns the outermost ConstraintWidgetContainer in the parent chain, including this group, or null.
	 */
	public ConstraintWidgetContainer getTopmostLayer() {
		ConstraintWidget parent = this.getParent();
		ConstraintWidgetContainer result = (this instanceof ConstraintWidgetContainer)?(ConstraintWidgetContainer)this:null;
		while(parent != null) {
			ConstraintWidget grandParent = parent.getParent();
			if( parent instanceof ConstraintWidgetContainer ) {
				result = (ConstraintWidgetContainer)parent;
			}
			parent = grandParent;
		}
		return result;
	}

	/**
	 * layoutChildren already recurses into non-ConstraintWidgetContainer children, so nested groups are laid out
	 * again here.
	 */
	public void updateAll(){
		layoutChildren();
		if( this.children == null ) {
			return;
		}
		int size = this.children.size();
		for(int i=0; i<size; i++) {
			ConstraintWidget c = this.children.get(i);
			if( c instanceof GroupLayer ) {
				GroupLayer g = (GroupLayer)c;
				g.updateAll();
			}
		}
	}

	public void removeChild(ConstraintWidget child) {
		children.remove(child);
		child.setParent(null);
	}

	/**
	 * Unlike removeChild, this leaves each former child's parent link set.
	 */
	public void removeAllChildren() {
		children.clear();
	}

	@Override
	public void setOffset(int left, int top) {
		super.setOffset(left, top);
		int size = children.size();
		for(int i=0; i<size; i++) {
			ConstraintWidget child = children.get(i);
			child.setOffset(getRootX(), getRootY());
		}
	}

	/**
	 * An empty list gives a default IntRect. Because right and bottom start at 0, they never go
	 * below 0: widgets spanning 10-30 and 20-50 horizontally give left 10 and width 40.
	 */
	public static IntRect computeBounds(ArrayList<ConstraintWidget> items) {
		IntRect rect = new IntRect();
		if( items.size() == 0 ) {
			return rect;
		}
		int size = items.size();
		int left = Integer.MAX_VALUE;
		int top = Integer.MAX_VALUE;
		int right = 0;
		int bottom = 0;
		for(int i=0; i<size; i++) {
			ConstraintWidget w = items.get(i);
			if( w.getLeft() < left ) {
				left = w.getLeft();
			}
			if( w.getTop() < top ) {
				top = w.getTop();
			}
			if( w.getRight() > right ) {
				right = w.getRight();
			}
			if( w.getBottom() > bottom ) {
				bottom = w.getBottom();
			}
		}
		rect.set(left, top, right-left, bottom-top);
		return rect;
	}
}
