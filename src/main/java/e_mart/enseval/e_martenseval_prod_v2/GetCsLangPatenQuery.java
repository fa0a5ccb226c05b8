/*
 * Defines a GraphQL query operation for the Apollo client. It holds three optional string
 * variables (shipid, kodesalur, kodeprod), supplies the query text sent to the server, and maps
 * the JSON reply into immutable value objects. A caller builds an instance through builder(); the
 * client sends the variables through GetCsLangPatenVariables.marshaller() and valueMap(), then
 * parses the reply with responseFieldMapper(). Parsing is nested: GetCsLangPatenDataMapper reads
 * the root object and delegates to LangPatenItemMapper, which in turn delegates the nested
 * response object to LangPatenResponseMapper. Each model class keeps a FIELDS array, and both its
 * mapper and its marshaller index into that array by position.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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

public final class GetCsLangPatenQuery implements ApolloOperations.Query {
  /**
   * Static, so every instance reports the same operation name through name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCsLangPaten";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of the query.
   */
  private final GetCsLangPatenVariables variables;

  public GetCsLangPatenQuery(Input<String> shipid, Input<String> kodesalur,
      Input<String> kodeprod) {
    // Each argument must be an Input wrapper, never a raw null; a variable that is not set is
    // expressed as Input.absent(), which the builder uses by default. checkNotNull throws with the
    // given message when a wrapper is null.
    Utils.checkNotNull(shipid, "shipid == null");
    Utils.checkNotNull(kodesalur, "kodesalur == null");
    Utils.checkNotNull(kodeprod, "kodeprod == null");
    variables = new GetCsLangPatenVariables(shipid, kodesalur, kodeprod);
  }

  @Override
  public String operationId() {
    // Fixed identifier for this operation, returned unchanged by every instance whatever its
    // variables.
    return "e90bfa91e67f11d87997d7d127f291a4bef5657051455c4008f4b942700bb647";
  }

  @Override
  public String queryDocument() {
    // The three variables are declared as nullable String and passed straight through as arguments
    // of the root field. The selected fields, including __typename at each object level, are the
    // ones that LangPatenItem.FIELDS and LangPatenResponse.FIELDS describe.
    return "query GetCsLangPaten($shipid:String, $kodesalur:String, $kodeprod:String) {\n"
        + "  GetCsLangPaten(shipid:$shipid, kodesalur:$kodesalur, kodeprod:$kodeprod) {\n"
        + "    __typename\n"
        + "    point\n"
        + "    salesChannelCode\n"
        + "    kodesup\n"
        + "    kodesalur\n"
        + "    custid\n"
        + "    response {\n"
        + "      __typename\n"
        + "      status\n"
        + "      errMsg\n"
        + "    }\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(
      Operation.Data data) {
    // The cast assumes the data came from responseFieldMapper(); any other Operation.Data type
    // throws ClassCastException here. adapt returns its argument unchanged, so the wrapped result
    // is the same object.
    GetCsLangPatenData castData = (GetCsLangPatenData) data;
    adapt(castData);
    return castData;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public GetCsLangPatenVariables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCsLangPatenData> responseFieldMapper() {
    // Creates a new mapper on each call; each mapper builds its own nested LangPatenItemMapper and
    // reuses it for every read.
    return new GetCsLangPatenData.GetCsLangPatenDataMapper();
  }

  public static GetCsLangPatenQuery.GetCsLangPatenBuilder builder() {
    return new GetCsLangPatenQuery.GetCsLangPatenBuilder();
  }

  public GetCsLangPatenData adapt(
      GetCsLangPatenQuery.GetCsLangPatenData data) {
    return data;
  }

  public static final class GetCsLangPatenBuilder {
    /**
     * Defaults to absent, so a variable whose setter is never called is left out of both valueMap
     * and the marshalled variables rather than sent as null.
     */
    private Input<String> shipid = Input.absent();

    private Input<String> kodesalur = Input.absent();

    private Input<String> kodeprod = Input.absent();

    GetCsLangPatenBuilder() {
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder shipid(
        final String shipid) {
      // fromNullable marks the input as defined even when the argument is null, so passing null
      // sends the variable with a null value, unlike never calling this setter; the other two
      // setters behave the same way.
      this.shipid = Input.fromNullable(shipid);
      return this;
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder kodesalur(
        final String kodesalur) {
      this.kodesalur = Input.fromNullable(kodesalur);
      return this;
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder kodeprod(
        final String kodeprod) {
      this.kodeprod = Input.fromNullable(kodeprod);
      return this;
    }

    /**
     * Can be called more than once; each call yields a new query built from the current Input
     * values.
     */
    public GetCsLangPatenQuery build() {
      return new GetCsLangPatenQuery(shipid, kodesalur, kodeprod);
    }
  }

  public static final class GetCsLangPatenVariables extends Operation.Variables {
    private final Input<String> shipid;

    private final Input<String> kodesalur;

    private final Input<String> kodeprod;

    /**
     * Holds only the defined variables, in the insertion order shipid, kodesalur, kodeprod that
     * LinkedHashMap preserves; being transient, it is excluded from Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    GetCsLangPatenVariables(Input<String> shipid, Input<String> kodesalur,
        Input<String> kodeprod) {
      this.shipid = shipid;
      this.kodesalur = kodesalur;
      this.kodeprod = kodeprod;
      // The defined flag alone decides presence. Example: builder().shipid("A").build() yields a
      // map with the single entry shipid=A, while kodesalur and kodeprod stay out.
      if (shipid.defined) {
        this.valueMap.put("shipid", shipid.value);
      }
      if (kodesalur.defined) {
        this.valueMap.put("kodesalur", kodesalur.value);
      }
      if (kodeprod.defined) {
        this.valueMap.put("kodeprod", kodeprod.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, and attempts to modify it throw
      // UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Follows the same rule as valueMap: only defined inputs are written, and a defined null
          // value is passed to the writer as null.
          if (GetCsLangPatenVariables.this.shipid.defined) {
            writer.writeString("shipid", (String)GetCsLangPatenVariables.this.shipid.value);
          }
          if (GetCsLangPatenVariables.this.kodesalur.defined) {
            writer.writeString("kodesalur", (String)GetCsLangPatenVariables.this.kodesalur.value);
          }
          if (GetCsLangPatenVariables.this.kodeprod.defined) {
            writer.writeString("kodeprod", (String)GetCsLangPatenVariables.this.kodeprod.value);
          }
        }
      };
    }
  }

  public static class GetCsLangPatenData implements Operation.Data {
    /**
     * Describes the single root field: the reply key GetCsLangPaten, its three arguments each
     * bound to the query variable of the same name, and true marking the field nullable. The
     * mapper and the marshaller both use index 0.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forObject("GetCsLangPaten", "GetCsLangPaten", new UnmodifiableMapBuilder<String, Object>(3)
          .put("shipid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "shipid")
          .build())
          .put("kodesalur", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "kodesalur")
          .build())
          .put("kodeprod", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "kodeprod")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the server returns no object for the root field; equals, hashCode, toString
     * and marshaller all handle that case.
     */
    final GetCsLangPatenQuery.LangPatenItem langPaten;

    /**
     * Lazily filled caches. The fields they cover are final, so a computed string or hash never
     * goes stale. hashCodeComputed is kept apart from cachedHashCode because a real hash can be 0.
     */
    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public GetCsLangPatenData(GetCsLangPatenQuery.LangPatenItem langPaten) {
      this.langPaten = langPaten;
    }

    public GetCsLangPatenQuery.LangPatenItem getLangPaten() {
      return this.langPaten;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passing null instead of a marshaller writes the root field as null, which is the
          // counterpart of a null langPaten.
          writer.writeObject(FIELDS[0], langPaten != null ? langPaten.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        // Built on the first call and reused after that; if two threads build it at the same time,
        // they produce equal strings.
        cachedToString = new StringBuilder("Data{")
          .append("GetCsLangPaten=").append(langPaten)
        .append("}").toString();
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCsLangPatenQuery.GetCsLangPatenData) {
        GetCsLangPatenQuery.GetCsLangPatenData that = (GetCsLangPatenQuery.GetCsLangPatenData) o;
        return ((this.langPaten == null) ? (that.langPaten == null) : this.langPaten.equals(that.langPaten));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Starting from 1 and multiplying by 1000003 before each xor makes the order of fields
        // matter. Example: with langPaten null, h = 1 * 1000003 = 1000003, and xor with 0 leaves
        // 1000003.
        h *= 1000003;
        h ^= (langPaten == null) ? 0 : langPaten.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class GetCsLangPatenDataMapper implements ResponseFieldMapper<GetCsLangPatenData> {
      final GetCsLangPatenQuery.LangPatenItem.LangPatenItemMapper langPatenItemMapper = new GetCsLangPatenQuery.LangPatenItem.LangPatenItemMapper();

      @Override
      public GetCsLangPatenQuery.GetCsLangPatenData map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the field holds an object; a null field in
        // the reply leaves langPaten null.
        final GetCsLangPatenQuery.LangPatenItem langPaten = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetCsLangPatenQuery.LangPatenItem>() {
          @Override
          public GetCsLangPatenQuery.LangPatenItem read(ResponseReader reader) {
            return langPatenItemMapper.map(reader);
          }
        });
        return new GetCsLangPatenQuery.GetCsLangPatenData(langPaten);
      }
    }
  }

  public static class LangPatenItem {
    /**
     * The order is fixed. Index 0 is __typename (the false flag marks it non-nullable), indices 1
     * to 5 are nullable strings, and index 6 is the nested response object. The marshaller and
     * LangPatenItemMapper address fields by these indices, so reordering this array means updating
     * both.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("salesChannelCode", "salesChannelCode", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("kodesup", "kodesup", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("kodesalur", "kodesalur", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("custid", "custid", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("response", "response", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String typename;

    final String point;

    final String salesChannelCode;

    final String kodesup;

    final String kodesalur;

    final String custid;

    final GetCsLangPatenQuery.LangPatenResponse response;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public LangPatenItem(String typename, String point,
        String salesChannelCode, String kodesup, String kodesalur,
        String custid, GetCsLangPatenQuery.LangPatenResponse response) {
      // __typename is the only required field and construction throws without it; every other
      // field, including the nested response, may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.point = point;
      this.salesChannelCode = salesChannelCode;
      this.kodesup = kodesup;
      this.kodesalur = kodesalur;
      this.custid = custid;
      this.response = response;
    }

    public String getCustid() {
      return this.custid;
    }

    public String getKodesalur() {
      return this.kodesalur;
    }

    public String getKodesup() {
      return this.kodesup;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], point);
          writer.writeString(FIELDS[2], salesChannelCode);
          writer.writeString(FIELDS[3], kodesup);
          writer.writeString(FIELDS[4], kodesalur);
          writer.writeString(FIELDS[5], custid);
          writer.writeObject(FIELDS[6], response != null ? response.marshaller() : null);
        }
      };
    }

    public String getPoint() {
      return this.point;
    }

    public String getSalesChannelCode() {
      return this.salesChannelCode;
    }

    public static final class LangPatenItemMapper implements ResponseFieldMapper<GetCsLangPatenQuery.LangPatenItem> {
      final GetCsLangPatenQuery.LangPatenResponse.LangPatenResponseMapper responseMapper = new GetCsLangPatenQuery.LangPatenResponse.LangPatenResponseMapper();

      @Override
      public GetCsLangPatenQuery.LangPatenItem map(ResponseReader reader) {
        // Reads the fields in FIELDS order and hands the values straight to the constructor; the
        // nested response goes through the shared responseMapper only when it holds an object.
        final String typename = reader.readString(FIELDS[0]);
        final String point = reader.readString(FIELDS[1]);
        final String salesChannelCode = reader.readString(FIELDS[2]);
        final String kodesup = reader.readString(FIELDS[3]);
        final String kodesalur = reader.readString(FIELDS[4]);
        final String custid = reader.readString(FIELDS[5]);
        final GetCsLangPatenQuery.LangPatenResponse response = reader.readObject(FIELDS[6], new ResponseReader.ObjectReader<GetCsLangPatenQuery.LangPatenResponse>() {
          @Override
          public GetCsLangPatenQuery.LangPatenResponse read(ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new GetCsLangPatenQuery.LangPatenItem(typename, point, salesChannelCode, kodesup, kodesalur, custid, response);
      }
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = new StringBuilder("GetCsLangPaten{")
          .append("__typename=").append(typename).append(", ")
          .append("point=").append(point).append(", ")
          .append("salesChannelCode=").append(salesChannelCode).append(", ")
          .append("kodesup=").append(kodesup).append(", ")
          .append("kodesalur=").append(kodesalur).append(", ")
          .append("custid=").append(custid).append(", ")
          .append("response=").append(response)
        .append("}").toString();
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCsLangPatenQuery.LangPatenItem) {
        GetCsLangPatenQuery.LangPatenItem that = (GetCsLangPatenQuery.LangPatenItem) o;
        // typename is never null after construction, so it is compared directly; the nullable
        // fields use a null-safe comparison in which two nulls count as equal.
        return this.typename.equals(that.typename)
         && ((this.point == null) ? (that.point == null) : this.point.equals(that.point))
         && ((this.salesChannelCode == null) ? (that.salesChannelCode == null) : this.salesChannelCode.equals(that.salesChannelCode))
         && ((this.kodesup == null) ? (that.kodesup == null) : this.kodesup.equals(that.kodesup))
         && ((this.kodesalur == null) ? (that.kodesalur == null) : this.kodesalur.equals(that.kodesalur))
         && ((this.custid == null) ? (that.custid == null) : this.custid.equals(that.custid))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Uses the same scheme as GetCsLangPatenData.hashCode, folding seven fields in declaration
        // order, with each null field contributing 0.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (point == null) ? 0 : point.hashCode();
        h *= 1000003;
        h ^= (salesChannelCode == null) ? 0 : salesChannelCode.hashCode();
        h *= 1000003;
        h ^= (kodesup == null) ? 0 : kodesup.hashCode();
        h *= 1000003;
        h ^= (kodesalur == null) ? 0 : kodesalur.hashCode();
        h *= 1000003;
        h ^= (custid == null) ? 0 : custid.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }
  }

  public static class LangPatenResponse {
    /**
     * Index 0, __typename, is required; status and errMsg are nullable. The marshaller and
     * LangPatenResponseMapper index this array directly.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("errMsg", "errMsg", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public LangPatenResponse(String typename, String status,
        String errMsg) {
      // As in LangPatenItem, a missing __typename makes construction throw, while status and
      // errMsg may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.status = status;
      this.errMsg = errMsg;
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
    public String toString() {
      if (cachedToString == null) {
        cachedToString = new StringBuilder("Response{")
          .append("__typename=").append(typename).append(", ")
          .append("status=").append(status).append(", ")
          .append("errMsg=").append(errMsg)
        .append("}").toString();
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCsLangPatenQuery.LangPatenResponse) {
        GetCsLangPatenQuery.LangPatenResponse that = (GetCsLangPatenQuery.LangPatenResponse) o;
        // typename is compared directly because the constructor guarantees it is non-null; status
        // and errMsg use null-safe comparison.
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
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class LangPatenResponseMapper implements ResponseFieldMapper<GetCsLangPatenQuery.LangPatenResponse> {
      @Override
      public GetCsLangPatenQuery.LangPatenResponse map(ResponseReader reader) {
        // This is the innermost step of the mapping chain: it has no nested objects and only reads
        // three strings in FIELDS order.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new GetCsLangPatenQuery.LangPatenResponse(typename, status, errMsg);
      }
    }
  }
}
