/*
 * Builds a GraphQL query that asks for a URL and a status block for an optional user id, and turns
 * the JSON reply into immutable value objects. A caller creates the query through Builder or the
 * constructor; queryDocument(), operationId(), name() and variables() are the Operation methods an
 * Apollo client uses to send it. The mapper from responseFieldMapper() parses the reply in three
 * nested steps. Data.DataMapper hands off to GetNotifWebViewUrlField's mapper, which hands off to
 * GetNotifWebViewUrlResponse's mapper, and each reads its own FIELDS array by index. The parsed
 * Data then passes through wrapData() and postprocess(), and each value class caches its hash code
 * and string form after first use.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GraphQL Query request
 */
public final class GetNotifWebViewUrlQuery implements ApolloOperations.Query {
  /**
   * Returned unchanged by operationId(), next to QUERY_DOCUMENT and OPERATION_NAME, which together
   * describe the one query this class sends.
   */
  public static final String OPERATION_ID = "582501082ed0d2785278d80874d20f34aff890cc7b750689c60991b0df22abf5";

  /**
   * The single variable $userid is a nullable String, so the server accepts it omitted, null or
   * set; Variables decides which of these the request carries. The selected fields (__typename,
   * url, and response with __typename, status, errMsg) are exactly what the nested FIELDS arrays
   * read, so a change to this text needs a matching change there.
   */
  public static final String QUERY_DOCUMENT = "query GetNotifWebViewUrl($userid: String) {\n"
      + "  GetNotifWebViewUrl(userid: $userid) {\n"
      + "    __typename\n"
      + "    url\n"
      + "    response {\n"
      + "      __typename\n"
      + "      status\n"
      + "      errMsg\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * name() returns this shared instance; its string must equal the operation name inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetNotifWebViewUrl";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every variables() call returns the same
   * object and the same value map.
   */
  private final Variables variables;

  /**
   * The Input wrapper itself must be non-null, otherwise checkNotNull throws "userid == null". To
   * leave the variable out, pass Input.absent(); to send an explicit null, pass an Input that is
   * defined with a null value.
   */
  public GetNotifWebViewUrlQuery(Input<String> userid) {
    Utils.checkNotNull(userid, "userid == null");
    variables = new Variables(userid);
  }

  /**
   * Starts with userid absent, so build() without a userId() call yields a request that carries no
   * userid variable at all.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a new mapper on each call; it holds only its nested mapper and reads everything from
    // the reader given to map(), so nothing carries over from earlier replies.
    return new Data.DataMapper();
  }

  /**
   * The cast holds only because responseFieldMapper() always yields a Data mapper, so every parsed result handed
   * back here is a Data.
   */
  @Override
  public Object wrapData(Operation.Data data) {
    Data result = (Data) data;
    postprocess(result);
    return result;
  }

  /**
   * Returns its argument unchanged; wrapData() ignores the return value, so an override can only act by
   * mutating or inspecting the data it is given.
   */
  public Data postprocess(Data data) { return data; }

  @Override
  public Variables variables() {
    return variables;
  }

  public static final class Builder {
    /**
     * Stays Input.absent() until userId() is called, which lets build() tell "not given" apart
     * from "given as null".
     */
    private Input<String> userIdInput = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input defined even for null, so userId(null) makes the request
     * send userid as an explicit null rather than omit it. A second call keeps only the last
     * value.
     */
    public Builder userId(String userid) {
      this.userIdInput = Input.fromNullable(userid);
      return this;
    }

    public GetNotifWebViewUrlQuery build() {
      return new GetNotifWebViewUrlQuery(userIdInput);
    }
  }

  public static class GetNotifWebViewUrlResponse {
    /**
     * Index order is fixed: the mapper reads and the marshaller writes 0, 1 and 2 as __typename,
     * status and errMsg. The fourth argument marks __typename as required and the other two as
     * optional, matching the constructor's null check.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    /**
     * Filled lazily by toString(), with null meaning not yet built. Two threads may both build it,
     * but the fields are final, so both produce the same string.
     */
    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    /**
     * A separate flag rather than a zero test on hashCodeValue, so a hash that happens to be 0 is
     * still cached. hashCode() writes the value before setting this volatile flag, so a thread
     * that sees the flag true also sees the value.
     */
    private transient volatile boolean hashCodeComputed;

    /**
     * Only typename is checked for null; status and errMsg may be null, and equals, hashCode and
     * toString treat null as a value of its own.
     */
    public GetNotifWebViewUrlResponse(String typename, String status,
        String errMsg) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.status = status;
      this.errMsg = errMsg;
    }

    public String getStatus() {
      return this.status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], status);
          writer.writeString(FIELDS[2], errMsg);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetNotifWebViewUrlResponse) {
        GetNotifWebViewUrlResponse that = (GetNotifWebViewUrlResponse) o;
        // typename is compared directly because the constructor rejected null; the other two use a
        // null-safe test in which two nulls count as equal.
        return this.typename.equals(that.typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.errMsg == null) ? (that.errMsg == null) : this.errMsg.equals(that.errMsg));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with null
        // counting as 0. For a __typename whose hash is 65, h after the first field is 1000003 ^
        // 65 = 999938; later multiplies may overflow int, which Java wraps without error.
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        hashCodeValue = h;
        hashCodeComputed = true;
      }
      return hashCodeValue;
    }

    @Override
    public String toString() {
      // Built once and reused; the fields appear in FIELDS order, for example
      // Response{__typename=X, status=null, errMsg=null} when both optional fields are null.
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("Response{");
        sb.append("__typename=");
        sb.append(this.typename);
        sb.append(", ");
        sb.append("status=");
        sb.append(this.status);
        sb.append(", ");
        sb.append("errMsg=");
        sb.append(this.errMsg);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class GetNotifWebViewUrlResponseMapper implements ResponseFieldMapper<GetNotifWebViewUrlResponse> {
      @Override
      public GetNotifWebViewUrlResponse map(ResponseReader reader) {
        // Reads happen in the same index order the marshaller writes; if __typename comes back
        // null, the constructor's check throws instead of building a partial object.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new GetNotifWebViewUrlResponse(typename, status, errMsg);
      }
    }
  }

  public static class GetNotifWebViewUrlField {
    /**
     * Same layout rule as the response class, but index 2 is an object field, read through a
     * nested reader and written through the nested marshaller; url and response are both optional.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.emptyList()),
      ResponseField.forObject("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    final String url;

    /**
     * Null when the reply has no nested object; getResponse() passes that null on, so callers must
     * check it before reading status.
     */
    final GetNotifWebViewUrlResponse response;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeComputed;

    public GetNotifWebViewUrlField(String typename, String url,
        GetNotifWebViewUrlResponse response) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.url = url;
      this.response = response;
    }

    public GetNotifWebViewUrlResponse getResponse() {
      return this.response;
    }

    public String getUrl() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], url);
          // The nested object is written through its own marshaller, and a null response becomes a
          // null object entry instead of a NullPointerException.
          writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetNotifWebViewUrlField) {
        GetNotifWebViewUrlField that = (GetNotifWebViewUrlField) o;
        return this.typename.equals(that.typename)
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        // The nested response contributes through its own cached hashCode(), so equal nested
        // objects give equal hashes here, in line with equals().
        h ^= (response == null) ? 0 : response.hashCode();
        hashCodeValue = h;
        hashCodeComputed = true;
      }
      return hashCodeValue;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("GetNotifWebViewUrl{");
        sb.append("__typename=");
        sb.append(this.typename);
        sb.append(", ");
        sb.append("url=");
        sb.append(this.url);
        sb.append(", ");
        sb.append("response=");
        sb.append(this.response);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class GetNotifWebViewUrlFieldMapper implements ResponseFieldMapper<GetNotifWebViewUrlField> {
      /**
       * Created once per field mapper and reused for every nested object, which works because its
       * map() keeps no state between calls.
       */
      final GetNotifWebViewUrlResponse.GetNotifWebViewUrlResponseMapper responseMapper = new GetNotifWebViewUrlResponse.GetNotifWebViewUrlResponseMapper();

      @Override
      public GetNotifWebViewUrlField map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String url = reader.readString(FIELDS[1]);
        // The ObjectReader callback gives the nested mapper a reader positioned on the "response"
        // object, so the nested FIELDS indexes refer to that object's keys, not this one's.
        final GetNotifWebViewUrlResponse response = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<GetNotifWebViewUrlResponse>() {
          @Override
          public GetNotifWebViewUrlResponse read(ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new GetNotifWebViewUrlField(typename, url, response);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry names the top-level field and is marked optional, so a null result still
     * parses into a Data holding null.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      // field arguments: userid is bound to the $userid variable
      ResponseField.forObject("GetNotifWebViewUrl", "GetNotifWebViewUrl", new UnmodifiableMapBuilder<String, Object>(1)
        .put("userid", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "userid").build()
         ).build(), true, Collections.emptyList())
    };

    final GetNotifWebViewUrlField notifWebViewUrl;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeComputed;

    /**
     * No null check here, because a null field is how an absent or null server result is
     * represented.
     */
    public Data(GetNotifWebViewUrlField notifWebViewUrl) {
      this.notifWebViewUrl = notifWebViewUrl;
    }

    /**
     * Returns null when the server gave no result, so test it before calling getUrl() or
     * getResponse().
     */
    public GetNotifWebViewUrlField getNotifWebViewUrl() {
      return this.notifWebViewUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(FIELDS[0], notifWebViewUrl != null ? notifWebViewUrl.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.notifWebViewUrl == null) ? (that.notifWebViewUrl == null) : this.notifWebViewUrl.equals(that.notifWebViewUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // With a null field the result is 1 * 1000003 XOR 0 = 1000003; otherwise the nested
        // object's hash is mixed in.
        h ^= (notifWebViewUrl == null) ? 0 : notifWebViewUrl.hashCode();
        hashCodeValue = h;
        hashCodeComputed = true;
      }
      return hashCodeValue;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("Data{");
        sb.append("GetNotifWebViewUrl=");
        sb.append(this.notifWebViewUrl);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data> {
      final GetNotifWebViewUrlField.GetNotifWebViewUrlFieldMapper fieldMapper = new GetNotifWebViewUrlField.GetNotifWebViewUrlFieldMapper();

      @Override
      public Data map(ResponseReader reader) {
        // fieldMapper gets the reader only inside this callback, scoped to the top-level object,
        // and it in turn scopes a reader to the response object; the three levels nest the same
        // way the query text does.
        final GetNotifWebViewUrlField notifWebViewUrl = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetNotifWebViewUrlField>() {
          @Override
          public GetNotifWebViewUrlField read(ResponseReader reader) {
            return fieldMapper.map(reader);
          }
        });
        return new Data(notifWebViewUrl);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists variables in the order the
     * constructor adds them. Being transient, it is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> userid;

    Variables(Input<String> userid) {
      this.userid = userid;
      // Only defined inputs enter the map: Input.absent() leaves userid out, while a defined null
      // stores the key with a null value. For example, builder().build() gives an empty map, and
      // builder().userId(null).build() gives {userid=null}.
      if (userid.defined) {
        this.valueMap.put("userid", userid.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, so callers cannot add or remove variables; the map
      // itself is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // This check must mirror the one in the constructor, or the JSON sent would disagree
          // with the map returned by valueMap().
          if (userid.defined) {
            writer.writeString("userid", userid.value);
          }
        }
      };
    }
  }
}
