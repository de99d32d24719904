/*
 * Wraps a JSONArray so it can pass through Java serialization. The array field is transient, so
 * writeObject stores it as its JSON text and readObject parses that text back into a new
 * JSONArray.
 */
package com.talsalin.browser.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class SerializableJSONArray implements Serializable {
  private transient JSONArray json;

  public SerializableJSONArray(JSONArray json) {
    this.json = json;
  }

  public JSONArray getJson() {
    return this.json;
  }

  private void readObject(ObjectInputStream in)
      throws ClassNotFoundException, IOException, JSONException {
    // Deserialize non transient fields
    in.defaultReadObject();

    // The cast relies on writeObject having written exactly one String after the default fields,
    // in that order.
    this.json = new JSONArray((String) in.readObject());
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // Serialize non transient fields
    out.defaultWriteObject();

    // Serialize the JSONArray as a String
    String s = this.json.toString();
    out.writeObject(s);
  }
}
