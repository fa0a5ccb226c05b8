/*
 * Describes the GetMaxProductQty GraphQL query for an Apollo client, taking four optional string
 * inputs and mapping the JSON result into immutable objects. Builder or the constructor gathers
 * the inputs, and Variables keeps them in a fixed order, sending only those that were set. The
 * response path runs Data.DataMapper into GetMaxProductQtyMapper and then ResponseMapper, each
 * reading its fields by position in its FIELDS array, while each marshaller writes them back in
 * the same order. Data and GetMaxProductQty expose getters for the nested values, and each result
 * class caches its hash code and string form after first use.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetMaxProductQtyQuery implements e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations.Query {
  /**
   * Shared by every instance; name() returns it, and its text matches the operation name in
   * queryDocument().
   */
  public static final com.apollographql.apollo.api.OperationName OPERATION_NAME = new com.apollographql.apollo.api.OperationName() {
    @Override
    public String name() {
      return "GetMaxProductQty";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same instance each
   * time.
   */
  private final Variables variables;

  /**
   * All four inputs are required as Input objects, though each may be absent; a null Input fails
   * the matching check with its own message, e.g. "qty == null".
   */
  public GetMaxProductQtyQuery(com.apollographql.apollo.api.Input<String> kodeprod, com.apollographql.apollo.api.Input<String> shipto,
      com.apollographql.apollo.api.Input<String> qty, com.apollographql.apollo.api.Input<String> kodesubdist) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(kodeprod, "kodeprod == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(shipto, "shipto == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(qty, "qty == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(kodesubdist, "kodesubdist == null");
    this.variables = new Variables(kodeprod, shipto, qty, kodesubdist);
  }

  @Override
  public String operationId() {
    // Returned unchanged on every call; nothing here derives it from queryDocument(), so the two
    // are kept in step by hand.
    return "a432fca8dae0008a9129c24f7f7f4d86a9d087b5d5f60b51cf853d7190f30afb";
  }

  @Override
  public String queryDocument() {
    // The four variables and the selected fields must match the FIELDS arrays below, since the
    // mappers read only those fields and by position.
    return "query GetMaxProductQty($kodeprod:String, $shipto:String, $qty:String, $kodesubdist:String) {\n"
        + "  GetMaxProductQty(kodeprod:$kodeprod, shipto:$shipto, qty:$qty, kodesubdist:$kodesubdist) {\n"
        + "    __typename\n"
        + "    statusKuota\n"
        + "    sisaKuota\n"
        + "    response {\n"
        + "      __typename\n"
        + "      status\n"
        + "      errMsg\n"
        + "    }\n"
        + "  }\n"
        + "}";
  }

  @Override
  public com.apollographql.apollo.api.OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
    // Builds a fresh mapper chain each call; the mappers hold only other mappers and keep no state
    // between responses.
    return new Data.DataMapper();
  }

  @Override
  public Object wrapData(com.apollographql.apollo.api.Operation.Data data) {
    // Safe only because responseFieldMapper() returns a DataMapper, which always builds Data.
    Data result = (Data) data;
    // The value returned by validate() is not used; validate() returns its argument, so result is
    // returned either way.
    validate(result);
    return result;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns its input unchanged; wrapData() calls it and then returns the parsed Data as it was.
   */
  public Data validate(Data data) {
    return data;
  }

  /**
   * Every input starts absent, so any setter that is never called leaves that variable out of the
   * request.
   */
  public static final class Builder {
    private com.apollographql.apollo.api.Input<String> kodeprod = com.apollographql.apollo.api.Input.absent();

    private com.apollographql.apollo.api.Input<String> shipto = com.apollographql.apollo.api.Input.absent();

    private com.apollographql.apollo.api.Input<String> qty = com.apollographql.apollo.api.Input.absent();

    private com.apollographql.apollo.api.Input<String> kodesubdist = com.apollographql.apollo.api.Input.absent();

    Builder() {
    }

    public Builder kodeprod(String kodeprod) {
      // Input.fromNullable marks the input as set even for a null argument, so kodeprod(null)
      // sends an explicit null instead of omitting it.
      this.kodeprod = com.apollographql.apollo.api.Input.fromNullable(kodeprod);
      return this;
    }

    public Builder shipto(String shipto) {
      this.shipto = com.apollographql.apollo.api.Input.fromNullable(shipto);
      return this;
    }

    public Builder qty(String qty) {
      // Takes qty as a String, matching the String type the query declares for $qty; no numeric
      // check is made here.
      this.qty = com.apollographql.apollo.api.Input.fromNullable(qty);
      return this;
    }

    public Builder kodesubdist(String kodesubdist) {
      this.kodesubdist = com.apollographql.apollo.api.Input.fromNullable(kodesubdist);
      return this;
    }

    public GetMaxProductQtyQuery build() {
      // Passes the inputs in constructor order, whatever order the setters were called in.
      return new GetMaxProductQtyQuery(kodeprod, shipto, qty, kodesubdist);
    }
  }

  public static final class Variables extends com.apollographql.apollo.api.Operation.Variables {
    /**
     * Filled only in the constructor, so its contents never change after construction.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final com.apollographql.apollo.api.Input<String> kodeprod;

    private final com.apollographql.apollo.api.Input<String> shipto;

    private final com.apollographql.apollo.api.Input<String> qty;

    private final com.apollographql.apollo.api.Input<String> kodesubdist;

    Variables(com.apollographql.apollo.api.Input<String> kodeprod, com.apollographql.apollo.api.Input<String> shipto, com.apollographql.apollo.api.Input<String> qty,
        com.apollographql.apollo.api.Input<String> kodesubdist) {
      // Inputs are stored as given so the marshaller can test the same defined flags later.
      this.kodeprod = kodeprod;
      this.shipto = shipto;
      this.qty = qty;
      this.kodesubdist = kodesubdist;
      // Only inputs that were set are sent as variables.
      if (kodeprod.defined) {
        this.valueMap.put("kodeprod", kodeprod.value);
      }
      if (shipto.defined) {
        this.valueMap.put("shipto", shipto.value);
      }
      if (qty.defined) {
        this.valueMap.put("qty", qty.value);
      }
      if (kodesubdist.defined) {
        this.valueMap.put("kodesubdist", kodesubdist.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the same map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public com.apollographql.apollo.api.internal.InputFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.InputFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.InputFieldWriter writer) throws IOException {
          // These checks must match the constructor's, or the written JSON and valueMap() would list
          // different variables.
          if (kodeprod.defined) {
            writer.writeString("kodeprod", (String) kodeprod.value);
          }
          if (shipto.defined) {
            writer.writeString("shipto", (String) shipto.value);
          }
          if (qty.defined) {
            writer.writeString("qty", (String) qty.value);
          }
          if (kodesubdist.defined) {
            writer.writeString("kodesubdist", (String) kodesubdist.value);
          }
        }
      };
    }
  }

  public static class Data implements com.apollographql.apollo.api.Operation.Data {
    /**
     * One entry, the GetMaxProductQty object field with its four arguments; Data's marshaller and
     * DataMapper both use it as FIELDS[0].
     */
    static final com.apollographql.apollo.api.ResponseField[] FIELDS;

    static {
      // The field's arguments refer to the query variables of the same name.
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder arguments = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(4);
      // Each argument entry is a two-key map, kind Variable and variableName, which points at the
      // query variable of the same name instead of holding a literal value.
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder kodeprodArgument = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(2);
      kodeprodArgument.put("kind", "Variable");
      kodeprodArgument.put("variableName", "kodeprod");
      arguments.put("kodeprod", kodeprodArgument.build());
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder shiptoArgument = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(2);
      shiptoArgument.put("kind", "Variable");
      shiptoArgument.put("variableName", "shipto");
      arguments.put("shipto", shiptoArgument.build());
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder qtyArgument = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(2);
      qtyArgument.put("kind", "Variable");
      qtyArgument.put("variableName", "qty");
      arguments.put("qty", qtyArgument.build());
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder kodesubdistArgument = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(2);
      kodesubdistArgument.put("kind", "Variable");
      kodesubdistArgument.put("variableName", "kodesubdist");
      arguments.put("kodesubdist", kodesubdistArgument.build());
      // The true flag marks the field optional, so a null GetMaxProductQty in the response is
      // accepted and kept as null.
      FIELDS = new com.apollographql.apollo.api.ResponseField[] {
        com.apollographql.apollo.api.ResponseField.forObject("GetMaxProductQty", "GetMaxProductQty", arguments.build(), true, Collections.emptyList())
      };
    }

    /**
     * May be null when the response carries null for this field; every method below tests for that
     * case.
     */
    final GetMaxProductQty maxProductQty;

    /**
     * Built on first toString() call from final fields, so a second thread that builds it again
     * produces an equal string.
     */
    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    /**
     * A separate flag is needed because 0 is a valid hash code and cannot mark the cache as empty.
     */
    private transient volatile boolean hashCodeComputed;

    public Data(GetMaxProductQty maxProductQty) {
      this.maxProductQty = maxProductQty;
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.ResponseWriter writer) {
          // Writes a null object when the field is missing instead of calling a marshaller.
          writer.writeObject(FIELDS[0], maxProductQty != null ? maxProductQty.marshaller() : null);
        }
      };
    }

    /**
     * Can return null, so callers must check before reading the kuota values.
     */
    public GetMaxProductQty getMaxProductQty() {
      return this.maxProductQty;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;

        // Equal when both fields are null or their GetMaxProductQty objects are equal.
        return ((this.maxProductQty == null) ? (that.maxProductQty == null) : this.maxProductQty.equals(that.maxProductQty));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once from the final field; with maxProductQty null the result is 1 * 1000003 ^ 0
      // = 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (maxProductQty == null) ? 0 : maxProductQty.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "GetMaxProductQty=" + maxProductQty
          + "}";
      }
      return cachedToString;
    }

    public static final class DataMapper implements com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
      /**
       * Created with this DataMapper and reused for every map() call on it.
       */
      final GetMaxProductQty.GetMaxProductQtyMapper getMaxProductQtyMapper = new GetMaxProductQty.GetMaxProductQtyMapper();

      @Override
      public Data map(com.apollographql.apollo.api.internal.ResponseReader reader) {
        // The anonymous reader only forwards to GetMaxProductQtyMapper, which builds the nested
        // object and its response.
        final GetMaxProductQty maxProductQty = reader.readObject(FIELDS[0], new com.apollographql.apollo.api.internal.ResponseReader.ObjectReader<GetMaxProductQty>() {
          @Override
          public GetMaxProductQty read(com.apollographql.apollo.api.internal.ResponseReader reader) {
            return getMaxProductQtyMapper.map(reader);
          }
        });
        return new Data(maxProductQty);
      }
    }
  }

  public static class GetMaxProductQty {
    /**
     * Order matters: the mapper reads and the marshaller writes these by index 0 to 3. Only
     * __typename is marked required (false); the two kuota strings and response are optional.
     */
    static final com.apollographql.apollo.api.ResponseField[] FIELDS = new com.apollographql.apollo.api.ResponseField[] {
      com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forString("statusKuota", "statusKuota", null, true, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forString("sisaKuota", "sisaKuota", null, true, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forObject("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    final String statusKuota;

    final String sisaKuota;

    /**
     * May be null; equals, hashCode, toString and the marshaller each handle that case.
     */
    final Response response;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public GetMaxProductQty(String typename, String statusKuota, String sisaKuota,
        Response response) {
      // __typename is required, so a response lacking it fails here with the given message instead
      // of yielding a partial object.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.statusKuota = statusKuota;
      this.sisaKuota = sisaKuota;
      this.response = response;
    }

    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], statusKuota);
          writer.writeString(FIELDS[2], sisaKuota);
          // Writes a null object when response is missing, as the outer Data does for its field.
          writer.writeObject(FIELDS[3], response != null ? response.marshaller() : null);
        }
      };
    }

    /**
     * Returns the raw string from the response without parsing, and may return null.
     */
    public String getSisaKuota() {
        return sisaKuota;
    }

    public String getStatusKuota() {
        return statusKuota;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMaxProductQty) {
        GetMaxProductQty that = (GetMaxProductQty) o;

        // typename needs no null test because the constructor rejects null; the other three fields
        // may be null on either side.
        return this.typename.equals(that.typename)
         && ((this.statusKuota == null) ? (that.statusKuota == null) : this.statusKuota.equals(that.statusKuota))
         && ((this.sisaKuota == null) ? (that.sisaKuota == null) : this.sisaKuota.equals(that.sisaKuota))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four rounds of multiply by 1000003 then XOR, one per field in declaration order, with 0
      // for a null field, so swapping two field values usually changes the result.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (statusKuota == null) ? 0 : statusKuota.hashCode();
        h *= 1000003;
        h ^= (sisaKuota == null) ? 0 : sisaKuota.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "GetMaxProductQty{"
          + "__typename=" + typename + ", "
          + "statusKuota=" + statusKuota + ", "
          + "sisaKuota=" + sisaKuota + ", "
          + "response=" + response
          + "}";
      }
      return cachedToString;
    }

    public static final class GetMaxProductQtyMapper implements com.apollographql.apollo.api.internal.ResponseFieldMapper<GetMaxProductQty> {
      /**
       * Held for the life of this mapper and reused for each nested response object.
       */
      final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

      @Override
      public GetMaxProductQty map(com.apollographql.apollo.api.internal.ResponseReader reader) {
        // Reads run in FIELDS order; a null __typename from the reader makes the constructor below
        // throw.
        final String typename = reader.readString(FIELDS[0]);
        final String statusKuota = reader.readString(FIELDS[1]);
        final String sisaKuota = reader.readString(FIELDS[2]);
        final Response response = reader.readObject(FIELDS[3], new com.apollographql.apollo.api.internal.ResponseReader.ObjectReader<Response>() {
          @Override
          public Response read(com.apollographql.apollo.api.internal.ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new GetMaxProductQty(typename, statusKuota, sisaKuota, response);
      }
    }
  }

  public static class Response {
    /**
     * Same layout as the other FIELDS arrays: a required __typename and two optional strings, used
     * by index in both the mapper and the marshaller.
     */
    static final com.apollographql.apollo.api.ResponseField[] FIELDS = new com.apollographql.apollo.api.ResponseField[] {
      com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public Response(String typename, String status, String errMsg) {
      // As in GetMaxProductQty, a missing __typename is rejected here.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.status = status;
      this.errMsg = errMsg;
    }

    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.ResponseWriter writer) {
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
      if (o instanceof Response) {
        Response that = (Response) o;

        // status and errMsg may both be null; two nulls count as equal.
        return this.typename.equals(that.typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.errMsg == null) ? (that.errMsg == null) : this.errMsg.equals(that.errMsg));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as the other hashCode methods, over three fields: typename, status, errMsg.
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

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Response{"
          + "__typename=" + typename + ", "
          + "status=" + status + ", "
          + "errMsg=" + errMsg
          + "}";
      }
      return cachedToString;
    }

    public static final class ResponseMapper implements com.apollographql.apollo.api.internal.ResponseFieldMapper<Response> {
      @Override
      public Response map(com.apollographql.apollo.api.internal.ResponseReader reader) {
        // Leaf of the mapper chain: only plain strings are read, so no nested mapper is needed.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new Response(typename, status, errMsg);
      }
    }
  }
}
