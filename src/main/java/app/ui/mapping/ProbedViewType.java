/*
 * Reports FieldProbeTarget with ViewGroupMapper behavior; ChipGroupType extends it and reports its
 * own class.
 */
package app.ui.mapping;

import app.ui.mapping.ViewGroupMapper;
import app.ui.probe.FieldProbeTarget;

public class ProbedViewType extends ViewGroupMapper {
    public final Class viewClass;

    public ProbedViewType() {
        Class c;
        try {
            c = FieldProbeTarget.class;
            // Reading the static field forces FieldProbeTarget to be initialized at this point;
            // the value itself is discarded.
            int _init_check = FieldProbeTarget.initMarker;
        } catch (Exception e) {
            c = null;
        }
        this.viewClass = c;
    }

    @Override
    public Class getViewClass() {
        return this.viewClass;
    }
}
