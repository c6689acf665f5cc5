package dates;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/** A date as the backend wraps it: {"date": ...}. */
public class DateValue implements Serializable {
    @SerializedName("date")
    public final Date date;

    public DateValue(Date date) {
        this.date = date;
    }
}
