/*
 * Reports the MPAndroidChart HorizontalBarChart, looked up by name per instance, with BarChartBase
 * behavior.
 */
package app.ui.mapping;

import app.reflect.ClassLoaderHelper;

public final class HorizontalBarChartType extends BarChartBase {
	public final Class barChartClass = ClassLoaderHelper.forNameOrNull("com.github.mikephil.charting.charts.HorizontalBarChart");

	@Override
	public final Class getViewClass() {
		return this.barChartClass;
	}
}
