// Flutter host stand-in: StandardMessageCodec. This host carries messages as JSON text, decoded
// to the values Flutter's codec gives (objects to Maps, arrays to Lists, whole numbers to Integers).
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StandardMessageCodec {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

  public Object decode(String json) throws JSONException {
    return json == null || json.trim().isEmpty() ? null : value(new JSONTokener(json).nextValue());
  }

  /**
   * A value that JSONObject.wrap maps to null is encoded as the text null here, whereas Flutter's
   * codec throws IllegalArgumentException for unsupported values.
   */
  public String encode(Object value) {
    Object json = JSONObject.wrap(value);
    return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
  }

  private static Object value(Object json) throws JSONException {
    if (json instanceof JSONObject) {
      JSONObject object = (JSONObject) json;
      Map<String, Object> map = new HashMap<>();
      for (Iterator<String> it = object.keys(); it.hasNext(); ) {
        String key = it.next();
        map.put(key, value(object.get(key)));
      }
      return map;
    }
    if (json instanceof JSONArray) {
      JSONArray array = (JSONArray) json;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        list.add(value(array.get(i)));
      }
      return list;
    }
    return json == JSONObject.NULL ? null : json;
  }
}
