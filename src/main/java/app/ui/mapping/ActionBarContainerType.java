package app.ui.mapping;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarContainerType extends FrameLayoutType {
	public final Class viewClass;

	/**
	 * An exception from the Class.forName probe leaves viewClass null; the value itself is unused.
	 */
	public ActionBarContainerType() {
		Class c;
		try {
			c = ActionBarContainer.class;
			Class<?> _init_check = Class.forName(c.getName());
		} catch (Exception e) {
			c = null;
		}
		this.viewClass = c;
	}

	@Override
	public final Class getViewClass() {
		return this.viewClass;
	}
}
