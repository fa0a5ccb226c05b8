/*
 * Describes the GetMartLogMobile GraphQL query for an Apollo client and turns its JSON result into
 * a small tree of immutable objects. A caller builds the query through Builder or the constructor,
 * and Variables keeps the username input and writes it out only when it was set. On the way back,
 * Data.DataMapper reads the top field and hands its object to GetMartLogMobileMapper, which hands
 * the nested response object to ResponseMapper. Every reader and marshaller works by index over
 * its class's FIELDS array. The result classes cache their hash code and string form after first
 * use.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetMartLogMobileQuery implements e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations.Query {
  /**
   * Shared by every instance of the query; name() returns it, and its text matches the operation
   * name in queryDocument().
   */
  public static final com.apollographql.apollo.api.OperationName OPERATION_NAME = new com.apollographql.apollo.api.OperationName() {
    @Override
    public String name() {
      return "GetMartLogMobile";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same instance on
   * every call.
   */
  private final Variables variables;

  /**
   * A null Input fails the check below with the message "username == null"; to leave the variable
   * unset, pass Input.absent(), which is Builder's default.
   */
  public GetMartLogMobileQuery(com.apollographql.apollo.api.Input<String> username) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(username, "username == null");
    this.variables = new Variables(username);
  }

  @Override
  public String operationId() {
    // Returned unchanged on every call; nothing in this class derives it from queryDocument(), so
    // the two are kept in step by hand.
    return "b21db1679dc5577bfafa8ba51bcdc802e7dbf01b7b3f2017ba1a8718b71bcb19";
  }

  @Override
  public String queryDocument() {
    // The selection set must list the same fields, nested the same way, as the FIELDS arrays of
    // Data, GetMartLogMobile and Response, because the mappers read only those fields and by
    // position.
    return "query GetMartLogMobile($username : String) {\n"
        + "  GetMartLogMobile(username:$username) {\n"
        + "    __typename\n"
        + "    string\n"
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
    // Builds a fresh mapper chain on each call; the mappers hold only other mappers, so no state
    // carries over from one response to the next.
    return new Data.DataMapper();
  }

  @Override
  public Object wrapData(com.apollographql.apollo.api.Operation.Data data) {
    // The cast holds only because responseFieldMapper() produces Data through DataMapper.
    Data result = (Data) data;
    validate(result);
    return result;
  }

  /**
   * Entry point for setting inputs by name; any input not set stays absent and is left out of the
   * request.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns its input unchanged, so wrapData() passes the parsed Data straight through.
   */
  public Data validate(Data data) {
    return data;
  }

  public static final class Builder {
    /**
     * Starts absent, so build() with no username() call gives a query whose valueMap() is empty.
     */
    private com.apollographql.apollo.api.Input<String> username = com.apollographql.apollo.api.Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input as set even for a null argument, so username(null) sends
     * an explicit null variable instead of leaving it out.
     */
    public Builder username(String username) {
      this.username = com.apollographql.apollo.api.Input.fromNullable(username);
      return this;
    }

    public GetMartLogMobileQuery build() {
      return new GetMartLogMobileQuery(username);
    }
  }

  public static final class Variables extends com.apollographql.apollo.api.Operation.Variables {
    /**
     * Filled only in the constructor, so its contents never change after construction.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final com.apollographql.apollo.api.Input<String> username;

    Variables(com.apollographql.apollo.api.Input<String> username) {
      this.username = username;
      // Only inputs that were set are sent as variables.
      if (username.defined) {
        this.valueMap.put("username", username.value);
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
          // Must test the same set flag as the constructor so the written variables agree with
          // valueMap().
          if (username.defined) {
            writer.writeString("username", (String) username.value);
          }
        }
      };
    }
  }

  public static class Data implements com.apollographql.apollo.api.Operation.Data {
    /**
     * One entry, the GetMartLogMobile object field with its username argument; Data's marshaller
     * and DataMapper both use it as FIELDS[0].
     */
    static final com.apollographql.apollo.api.ResponseField[] FIELDS;

    static {
      // The field's arguments refer to the query variables of the same name.
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder arguments = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(1);
      // Each argument entry is a two-key map, kind Variable and variableName, which points at the
      // query variable instead of holding a literal value.
      com.apollographql.apollo.api.internal.UnmodifiableMapBuilder usernameArgument = new com.apollographql.apollo.api.internal.UnmodifiableMapBuilder<>(2);
      usernameArgument.put("kind", "Variable");
      usernameArgument.put("variableName", "username");
      arguments.put("username", usernameArgument.build());
      // The true flag marks the field optional, so a null GetMartLogMobile in the response is
      // accepted and kept as null.
      FIELDS = new com.apollographql.apollo.api.ResponseField[] {
        com.apollographql.apollo.api.ResponseField.forObject("GetMartLogMobile", "GetMartLogMobile", arguments.build(), true, Collections.emptyList())
      };
    }

    /**
     * May be null when the response carries null for this field; equals, hashCode, toString and
     * the marshaller each test for that case.
     */
    final GetMartLogMobile martLogMobile;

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

    public Data(GetMartLogMobile martLogMobile) {
      this.martLogMobile = martLogMobile;
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.ResponseWriter writer) {
          // Writes a null object instead of calling a marshaller when the field is missing.
          writer.writeObject(FIELDS[0], martLogMobile != null ? martLogMobile.marshaller() : null);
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

        // Equal when both fields are null or their GetMartLogMobile objects are equal.
        return ((this.martLogMobile == null) ? (that.martLogMobile == null) : this.martLogMobile.equals(that.martLogMobile));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once from the final field; with martLogMobile null the result is 1 * 1000003 ^ 0
      // = 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (martLogMobile == null) ? 0 : martLogMobile.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "GetMartLogMobile=" + martLogMobile
          + "}";
      }
      return cachedToString;
    }

    public static final class DataMapper implements com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
      /**
       * Created with this DataMapper and reused for every map() call on it.
       */
      final GetMartLogMobile.GetMartLogMobileMapper getMartLogMobileMapper = new GetMartLogMobile.GetMartLogMobileMapper();

      @Override
      public Data map(com.apollographql.apollo.api.internal.ResponseReader reader) {
        // The anonymous reader only forwards to GetMartLogMobileMapper, which builds the nested
        // object and its own nested response.
        final GetMartLogMobile martLogMobile = reader.readObject(FIELDS[0], new com.apollographql.apollo.api.internal.ResponseReader.ObjectReader<GetMartLogMobile>() {
          @Override
          public GetMartLogMobile read(com.apollographql.apollo.api.internal.ResponseReader reader) {
            return getMartLogMobileMapper.map(reader);
          }
        });
        return new Data(martLogMobile);
      }
    }
  }

  public static class GetMartLogMobile {
    /**
     * Order matters: the mapper reads and the marshaller writes these by index 0, 1 and 2.
     * __typename is marked required (false), while string and response are optional.
     */
    static final com.apollographql.apollo.api.ResponseField[] FIELDS = new com.apollographql.apollo.api.ResponseField[] {
      com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forString("string", "string", null, true, Collections.emptyList()),
      com.apollographql.apollo.api.ResponseField.forObject("response", "response", null, true, Collections.emptyList())
    };

    final String typename;

    final String string;

    final Response response;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeComputed;

    public GetMartLogMobile(String typename, String string, Response response) {
      // __typename is required, so a response that lacks it fails here with the given message
      // instead of yielding a partial object.
      com.apollographql.apollo.api.internal.Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.string = string;
      this.response = response;
    }

    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.internal.ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], string);
          writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetMartLogMobile) {
        GetMartLogMobile that = (GetMartLogMobile) o;

        // typename needs no null test because the constructor rejects null; the other two fields
        // may be null on either side.
        return this.typename.equals(that.typename)
         && ((this.string == null) ? (that.string == null) : this.string.equals(that.string))
         && ((this.response == null) ? (that.response == null) : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash, with
      // 0 for a null field, so field order changes the result.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (string == null) ? 0 : string.hashCode();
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
        cachedToString = "GetMartLogMobile{"
          + "__typename=" + typename + ", "
          + "string=" + string + ", "
          + "response=" + response
          + "}";
      }
      return cachedToString;
    }

    public static final class GetMartLogMobileMapper implements com.apollographql.apollo.api.internal.ResponseFieldMapper<GetMartLogMobile> {
      /**
       * Held for the life of this mapper and reused for each nested response object.
       */
      final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

      @Override
      public GetMartLogMobile map(com.apollographql.apollo.api.internal.ResponseReader reader) {
        // Reads run in FIELDS order; a null __typename from the reader makes the constructor below
        // throw.
        final String typename = reader.readString(FIELDS[0]);
        final String string = reader.readString(FIELDS[1]);
        final Response response = reader.readObject(FIELDS[2], new com.apollographql.apollo.api.internal.ResponseReader.ObjectReader<Response>() {
          @Override
          public Response read(com.apollographql.apollo.api.internal.ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new GetMartLogMobile(typename, string, response);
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
      // As in GetMartLogMobile, a missing __typename is rejected here.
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
