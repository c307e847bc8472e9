/*
 * Reads values from a JsonStreamReader, scaling point coordinates by the caller's factor. Colors
 * are [r,g,b] fractions and floats are a number or the first element of an array. Points are
 * arrays, objects with x and y keys, or bare number pairs. parsePointList opens each nested array
 * and hands its contents to parsePoint.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * json数据解析器
 * 
 *
 */
public class JsonValueParser {
    /**
     * Name table for selectName; index 0 matches "x" and index 1 matches "y" in parsePoint's
     * object branch.
     */
    public static final JsonStreamReader.Options xyNames = JsonStreamReader.Options.of("x", "y");

    @ColorInt
    public static int parseColor(JsonStreamReader reader)
            throws IOException {
        // Components are fractions scaled by 255 and truncated, alpha is fixed at 255, and any
        // fourth or later element is skipped; e.g. [1.0, 0.5, 0.0] gives red 255, green 127, blue
        // 0.
        reader.beginArray();
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, (int) (r * 255), (int) (g * 255), (int) (b * 255));
    }

    public static List<PointF> parsePointList(JsonStreamReader reader, float scale)
            throws IOException {
        List<PointF> points = new ArrayList<>();

        reader.beginArray();
        // Each inner array is opened here, so parsePoint first sees a number and takes its
        // bare-number branch, reading two values and skipping the rest; the loop stops at the
        // first token that does not open an array.
        while (reader.peek() == JsonStreamReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();

        return points;
    }

    /**
     * 解析float类型数据 [0.123] 或者 0.123
     *
     * @param reader json解析器
     * @return float
     * @throws IOException
     */
    public static float parseFloatValue(JsonStreamReader reader) throws IOException {
        // A token with ordinal 6 is read directly as a number; one with ordinal 0 is handled as an
        // array whose first number is kept and whose other elements are skipped; any other token
        // throws IllegalArgumentException.
        JsonStreamReader.Token token = reader.peek();
        // 按token的序号分支
        switch (token.ordinal()) {
            case 6:
                return (float) reader.nextDouble(); // 直接返回float浮点数
            case 0: // 数组形式
                reader.beginArray();
                float val = (float) reader.nextDouble(); // 返回float
                while (reader.hasNext()) {    // 如果还有其他的
                    reader.skipValue(); // 忽略
                }
                reader.endArray();  // 结束数组
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    public static PointF parsePoint(JsonStreamReader reader, float scale)
            throws IOException {
        // 按token的序号分支
        switch (reader.peek().ordinal()) {
            case 0:
                reader.beginArray();
                float x1 = (float) reader.nextDouble();
                float y1 = (float) reader.nextDouble();
                while (reader.peek() != JsonStreamReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x1 * scale, y1 * scale);
            case 2:
                reader.beginObject();
                // A missing x or y key leaves that coordinate at 0, and unknown keys are skipped
                // together with their values; e.g. {"y": 3} at scale 2 gives (0, 6).
                float x = 0, y = 0;
                while (reader.hasNext()) {
                    switch (reader.selectName(xyNames)) {
                        case 0:
                            x = parseFloatValue(reader);
                            break;
                        case 1:
                            y = parseFloatValue(reader);
                            break;
                        default:
                            reader.skipName();
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            // Unlike the array branch, this branch does not close an array; the caller closes the
            // enclosing one, as parsePointList does.
            case 6:
                float x2 = (float) reader.nextDouble();
                float y2 = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x2 * scale, y2 * scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }
}
