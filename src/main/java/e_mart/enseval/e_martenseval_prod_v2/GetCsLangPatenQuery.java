package e_mart.enseval.e_martenseval_prod_v2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import e.b.a.i.Input;
import e.b.a.i.InputFieldMarshaller;
import e.b.a.i.InputFieldWriter;
import e.b.a.i.Operation;
import e.b.a.i.OperationName;
import e.b.a.i.Query;
import e.b.a.i.ResponseField;
import e.b.a.i.ResponseFieldMapper;
import e.b.a.i.ResponseFieldMarshaller;
import e.b.a.i.ResponseReader;
import e.b.a.i.ResponseWriter;
import e.b.a.i.s.UnmodifiableMapBuilder;
import e.b.a.i.s.Utils;

/**
 * GraphQL query GetCsLangPaten with three optional String arguments. The response has one nullable
 * object with point, channel, supplier, channel code, customer id and a status block.
 */
public final class GetCsLangPatenQuery implements Query {
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String a() {
      return "GetCsLangPaten";
    }
  };

  private final GetCsLangPatenVariables variables;

  public GetCsLangPatenQuery(Input<String> shipid, Input<String> kodesalur,
      Input<String> kodeprod) {
    // Each argument must be a non-null Input wrapper; an absent value is expressed by an undefined
    // Input, never by null.
    Utils.b(shipid, "shipid == null");
    Utils.b(kodesalur, "kodesalur == null");
    Utils.b(kodeprod, "kodeprod == null");
    variables = new GetCsLangPatenVariables(shipid, kodesalur, kodeprod);
  }

  @Override
  public String b() {
    // Fixed identifier string for this operation. Regenerate it whenever the query text below
    // changes.
    return "e90bfa91e67f11d87997d7d127f291a4bef5657051455c4008f4b942700bb647";
  }

  @Override
  public String d() {
    // The field names here must match the FIELDS arrays of the data classes, or the mappers will
    // read nothing.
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
  public Object e(
      Operation.Data data) {
    // Assumes the response was parsed by this query's own mapper; any other Data type fails the
    // cast.
    GetCsLangPatenData castData = (GetCsLangPatenData) data;
    adapt(castData);
    return castData;
  }

  @Override
  public OperationName a() {
    return OPERATION_NAME;
  }

  @Override
  public GetCsLangPatenVariables f() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCsLangPatenData> c() {
    return new GetCsLangPatenData.GetCsLangPatenDataMapper();
  }

  public static GetCsLangPatenQuery.GetCsLangPatenBuilder builder() {
    return new GetCsLangPatenQuery.GetCsLangPatenBuilder();
  }

  /**
   * Identity pass-through: the result is returned unchanged.
   */
  public GetCsLangPatenData adapt(
      GetCsLangPatenQuery.GetCsLangPatenData data) {
    return data;
  }

  public static final class GetCsLangPatenBuilder {
    /**
     * Each field starts as an undefined Input, so a setter that is never called omits that
     * variable from the request. A setter called with null sends an explicit null.
     */
    private Input<String> shipid = Input.a();

    private Input<String> kodesalur = Input.a();

    private Input<String> kodeprod = Input.a();

    GetCsLangPatenBuilder() {
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder shipid(
        final String shipid) {
      this.shipid = Input.b(shipid);
      return this;
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder kodesalur(
        final String kodesalur) {
      this.kodesalur = Input.b(kodesalur);
      return this;
    }

    public GetCsLangPatenQuery.GetCsLangPatenBuilder kodeprod(
        final String kodeprod) {
      this.kodeprod = Input.b(kodeprod);
      return this;
    }

    public GetCsLangPatenQuery build() {
      return new GetCsLangPatenQuery(shipid, kodesalur, kodeprod);
    }
  }

  public static final class GetCsLangPatenVariables extends Operation.Variables {
    private final Input<String> shipid;

    private final Input<String> kodesalur;

    private final Input<String> kodeprod;

    /**
     * Built once in the constructor and holds only the variables that were defined. Insertion
     * order follows the argument order. Transient, so it is not serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    GetCsLangPatenVariables(Input<String> shipid, Input<String> kodesalur,
        Input<String> kodeprod) {
      this.shipid = shipid;
      this.kodesalur = kodesalur;
      this.kodeprod = kodeprod;
      // An Input whose defined flag is false is left out entirely, which differs from sending
      // null.
      if (shipid.b) {
        this.valueMap.put("shipid", shipid.a);
      }
      if (kodesalur.b) {
        this.valueMap.put("kodesalur", kodesalur.a);
      }
      if (kodeprod.b) {
        this.valueMap.put("kodeprod", kodeprod.a);
      }
    }

    @Override
    public Map<String, Object> b() {
      // Read-only view, so callers cannot change the variables after the query is built.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller a() {
      return new InputFieldMarshaller() {
        @Override
        public void a(InputFieldWriter writer) {
          // Writes the same subset as valueMap, so the serialized request and the map stay
          // consistent.
          if (GetCsLangPatenVariables.this.shipid.b) {
            writer.a("shipid", (String)GetCsLangPatenVariables.this.shipid.a);
          }
          if (GetCsLangPatenVariables.this.kodesalur.b) {
            writer.a("kodesalur", (String)GetCsLangPatenVariables.this.kodesalur.a);
          }
          if (GetCsLangPatenVariables.this.kodeprod.b) {
            writer.a("kodeprod", (String)GetCsLangPatenVariables.this.kodeprod.a);
          }
        }
      };
    }
  }

  public static class GetCsLangPatenData implements Operation.Data {
    /**
     * The single root field. The nested map passes the three query variables by name, and the true
     * flag marks the result as nullable.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.f("GetCsLangPaten", "GetCsLangPaten", new UnmodifiableMapBuilder<String, Object>(3)
          .b("shipid", new UnmodifiableMapBuilder<String, Object>(2)
            .b("kind", "Variable")
            .b("variableName", "shipid")
          .a())
          .b("kodesalur", new UnmodifiableMapBuilder<String, Object>(2)
            .b("kind", "Variable")
            .b("variableName", "kodesalur")
          .a())
          .b("kodeprod", new UnmodifiableMapBuilder<String, Object>(2)
            .b("kind", "Variable")
            .b("variableName", "kodeprod")
          .a())
        .a(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final GetCsLangPatenQuery.LangPatenItem langPaten;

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
    public ResponseFieldMarshaller a() {
      return new ResponseFieldMarshaller() {
        @Override
        public void a(ResponseWriter writer) {
          // A null result is written as null, not skipped, so the output keeps the field.
          writer.d(FIELDS[0], langPaten != null ? langPaten.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The fields are final, so the string is computed once and cached. Concurrent first calls
      // may each build it, which gives the same result.
      if (cachedToString == null) {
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
      // Lazy, cached hash. volatile makes the stored value visible to other threads. If two
      // threads race, they compute the same number.
      if (!hashCodeComputed) {
        int h = 1;
        // Same mixing scheme as the larger classes: multiply by 1000003, then XOR each field hash.
        // A null field adds 0.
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
      public GetCsLangPatenQuery.GetCsLangPatenData a(ResponseReader reader) {
        final GetCsLangPatenQuery.LangPatenItem langPaten = reader.a(FIELDS[0], new ResponseReader.ObjectReader<GetCsLangPatenQuery.LangPatenItem>() {
          @Override
          public GetCsLangPatenQuery.LangPatenItem a(ResponseReader reader) {
            return langPatenItemMapper.a(reader);
          }
        });
        return new GetCsLangPatenQuery.GetCsLangPatenData(langPaten);
      }
    }
  }

  public static class LangPatenItem {
    /**
     * The order of this array defines the indices used in marshaller and mapper. Only __typename
     * is non-nullable.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.g("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("salesChannelCode", "salesChannelCode", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("kodesup", "kodesup", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("kodesalur", "kodesalur", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("custid", "custid", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.f("response", "response", null, true, Collections.<ResponseField.Condition>emptyList())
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
      // __typename is required. A response missing it fails here instead of producing a partial
      // item.
      this.typename = Utils.b(typename, "__typename == null");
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
        public void a(ResponseWriter writer) {
          writer.c(FIELDS[0], typename);
          writer.c(FIELDS[1], point);
          writer.c(FIELDS[2], salesChannelCode);
          writer.c(FIELDS[3], kodesup);
          writer.c(FIELDS[4], kodesalur);
          writer.c(FIELDS[5], custid);
          // The nested response block is optional and is written as null when absent.
          writer.d(FIELDS[6], response != null ? response.marshaller() : null);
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
      public GetCsLangPatenQuery.LangPatenItem a(ResponseReader reader) {
        // Reads follow the FIELDS order, and each value is passed to the constructor in the same
        // position.
        final String typename = reader.d(FIELDS[0]);
        final String point = reader.d(FIELDS[1]);
        final String salesChannelCode = reader.d(FIELDS[2]);
        final String kodesup = reader.d(FIELDS[3]);
        final String kodesalur = reader.d(FIELDS[4]);
        final String custid = reader.d(FIELDS[5]);
        final GetCsLangPatenQuery.LangPatenResponse response = reader.a(FIELDS[6], new ResponseReader.ObjectReader<GetCsLangPatenQuery.LangPatenResponse>() {
          @Override
          public GetCsLangPatenQuery.LangPatenResponse a(ResponseReader reader) {
            return responseMapper.a(reader);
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
        // typename is compared directly because the constructor guarantees it is non-null. All
        // other fields compare null-safely.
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
        int h = 1;
        // Per field: h = (h * 1000003) ^ fieldHash. For a single field with hash 5, the result is
        // 1000003 ^ 5 = 1000006. Overflow wraps silently, which is harmless for hashing.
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
     * Status block inside each item. Only __typename is required; status and errMsg may be null.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.g("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.g("errMsg", "errMsg", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public LangPatenResponse(String typename, String status,
        String errMsg) {
      // The same required-typename rule as LangPatenItem.
      this.typename = Utils.b(typename, "__typename == null");
      this.status = status;
      this.errMsg = errMsg;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void a(ResponseWriter writer) {
          writer.c(FIELDS[0], typename);
          writer.c(FIELDS[1], status);
          writer.c(FIELDS[2], errMsg);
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
      public GetCsLangPatenQuery.LangPatenResponse a(ResponseReader reader) {
        // Null-safe field reads; only a missing __typename fails, inside the constructor.
        final String typename = reader.d(FIELDS[0]);
        final String status = reader.d(FIELDS[1]);
        final String errMsg = reader.d(FIELDS[2]);
        return new GetCsLangPatenQuery.LangPatenResponse(typename, status, errMsg);
      }
    }
  }
}
