/*
 * Converts java.util.Date to and from JSON strings for Gson, and maps JSON null to a null Date in
 * both directions. Reading tries each stored DateFormat in list order and then falls back to ISO
 * 8601 parsing. Writing always uses the first format, the US one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Date
    @Override
    // 自定义类型为 Date 类型值时，使用 DateTypeAdapter 工厂类
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Matches only the exact raw type Date; for subclasses of Date this returns null, so Gson
      // looks for another adapter.
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
    }
  };

  public final List<DateFormat> dateFormats = new ArrayList<>();

  {
    // The US format is added first and is therefore the one write uses, which keeps the output
    // independent of the device locale.
    dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
    if (PlatformCheck.isJava9OrLater()) {
      dateFormats.add(CommonUtils.createDateFormat(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
  }

  // date反序列化
  // 注：先依次尝试 dateFormats 中的格式，最后按 ISO 8601 格式解析
  @Override
  public Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return deserializeToDate(in.nextString());
  }

  /**
   * Synchronized, as write is, because DateFormat instances are not thread-safe and every call on
   * this adapter shares the same list.
   */
  public final synchronized Date deserializeToDate(String json) {
    for (DateFormat dateFormat : dateFormats) {
      try {
        return dateFormat.parse(json);
      } catch (ParseException ignored) {
      }
    }
    // 解析为ISO 8601格式
    try {
      return IsoDateParser.parse(json, new ParsePosition(0));
    } catch (ParseException e) {
      // A string that no stored format and no ISO 8601 parse accepts surfaces as a
      // JsonSyntaxException carrying the raw text.
      throw new JsonSyntaxException(json, e);
    }
  }

  // Date 序列化
  @Override
  public synchronized void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.value(dateFormats.get(0).format(value));
  }
}
