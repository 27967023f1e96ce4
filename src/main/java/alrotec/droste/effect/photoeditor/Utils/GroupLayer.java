package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;

public class GroupLayer extends EffectItem {
	public ArrayList<EffectItem> children;

	public GroupLayer() {
		children = new ArrayList<EffectItem>();
	}

	public GroupLayer(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		children = new ArrayList<EffectItem>();
	}

	public GroupLayer(int x, int y)
	{
		super(x, y);
		children = new ArrayList<EffectItem>();
	}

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
			EffectItem c = children.get(i);
			c.setOffset(getDrawX(), getDrawY());
			// Constraint children get an offset here but no recursive layout.
			if(! (c instanceof Constraint)) {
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
	 * The child is added before being detached from its old parent. If that parent is this group,
	 * ArrayList.remove drops the earlier copy, so the child moves to the end. A non-GroupLayer
	 * parent fails the cast.
	 */
	public void addChild(EffectItem child) {
		children.add(child);
		if( child.getParent() != null ) {
			GroupLayer parent = (GroupLayer)child.getParent();
			parent.removeChild(child);
		}
		child.setParent(this);
	}

	public void addChildren(EffectItem... items) {
		for(EffectItem it: items) {
			addChild(it);
		}
	}

	/**
	 * Edges count as hits. Later children win over earlier ones, a nested group may return itself,
	 * and this group is returned only if no child matches.
	 */
	public EffectItem findChildAt(float x, float y) {
		int leftMargin = getDrawX();
		int topMargin = getDrawY();
		int rightMargin = leftMargin+ getWidth();
		int bottomMargin = topMargin+ getHeight();
		EffectItem retChild = (x >= leftMargin && x <= rightMargin && y >= topMargin && y <= bottomMargin)?this:null; // do we have a hit ?

		int size = children.size();
		for( int i=0; i<size; i++ ) {
			EffectItem child = children.get(i);
			EffectItem result;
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

	public ArrayList<EffectItem> getChildrenIn(int left, int top, int width, int height) {
		ArrayList<EffectItem> ret = new ArrayList<EffectItem>();
		IntRect area = new IntRect();
		area.set(left, top, width, height);
		int size = children.size();
		for(int i=0; i<size; i++) {
			EffectItem w = children.get(i);
			IntRect widgetArea = new IntRect();
			widgetArea.set(w.getDrawX(),w.getDrawY(), w.getWidth(), w.getHeight());
			if( area.containsCorner(widgetArea)) {
				ret.add(w);
			}
		}
		return ret;
	}

	/**
	 * This is the live list, not a copy.
	 */
	public ArrayList<EffectItem> getChildren() {
		return children;
	}


	/**
	 * Returns the outermost Constraint in the parent chain, including this group, or null.
	 */
	public Constraint getTopmostLayer() {
		EffectItem parent = (EffectItem)this.getParent();
		Constraint result = (this instanceof Constraint)?(Constraint)this:null;
		while(parent != null) {
			EffectItem grandParent = (EffectItem)parent.getParent();
			if( parent instanceof Constraint ) {
				result = (Constraint)parent;
			}
			parent = grandParent;
		}
		return result;
	}

	/**
	 * layoutChildren already recurses into non-Constraint children, so nested groups are laid out
	 * again here.
	 */
	public void updateAll(){
		layoutChildren();
		if( this.children == null ) {
			return;
		}
		int size = this.children.size();
		for(int i=0; i<size; i++) {
			EffectItem c = this.children.get(i);
			if( c instanceof GroupLayer ) {
				GroupLayer g = (GroupLayer)c;
				g.updateAll();
			}
		}
	}

	public void removeChild(EffectItem child) {
		children.remove(child);
		child.setParent(null);
	}

	public void removeAllChildren() {
		children.clear();
	}

	@Override
	public void setOffset(int left, int top) {
		super.setOffset(left, top);
		int size = children.size();
		for(int i=0; i<size; i++) {
			EffectItem child = children.get(i);
			// Children are offset by this item's root position, not its draw position.
			child.setOffset(getRootX(), getRootY());
		}
	}

	/**
	 * An empty list gives a default IntRect. For example, items spanning (10,20)-(30,40) and
	 * (5,25)-(15,50) give left 5, top 20, width 25, height 30. right and bottom start at 0, so
	 * they never go below 0.
	 */
	public static IntRect computeBounds(ArrayList<EffectItem> items) {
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
			EffectItem w = items.get(i);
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
