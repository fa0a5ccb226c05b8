/*
 * Builds a GraphQL mutation that sends up to five optional string values, one of them a cart list
 * carried as a JSON string, and parses the server's status reply into immutable objects. Callers
 * assemble it through Builder, whose setters each turn one value into a defined Input; build()
 * passes all five Inputs to the constructor, which rejects any null wrapper and stores them in
 * Variables. Variables turns the defined ones into both a value map and the marshalled request
 * JSON, in the same order. On reply, Data.DataMapper reads the single top-level object and hands
 * it to InsertLogCartJSONResponse's mapper, and wrapData() then runs the postprocess() hook.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
 * GraphQL Mutation
 */
public final class InsertLogCartJSONMutation implements e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations.Mutation {
  /**
   * Returned as-is by operationId(), alongside QUERY_DOCUMENT and OPERATION_NAME, which together
   * describe the one mutation this class sends.
   */
  public static final String OPERATION_ID = "c312296f7a711673f9fdd99d12af2763ebb85cae5e32333e97ed1d8ce2a0be5e";

  /**
   * All five variables are nullable Strings, so each can be omitted or sent as null on its own;
   * the selected __typename, status and errMsg must stay in line with
   * InsertLogCartJSONResponse.FIELDS. listLogCartJSON is a plain String, so a JSON list travels as
   * one string value, not as a nested GraphQL object.
   */
  public static final String QUERY_DOCUMENT = "mutation InsertLogCartJSON($username: String, $shipto: String, $orgId: String, $listLogCartJSON: String, $action: String) {\n"
      + "  InsertLogCartJSON(username: $username, shipto: $shipto, orgId: $orgId, listLogCartJSON: $listLogCartJSON, action: $action) {\n"
      + "    __typename\n"
      + "    status\n"
      + "    errMsg\n"
      + "  }\n"
      + "}";

  /**
   * Must match the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "InsertLogCartJSON";
    }
  };

  private final Variables variables;

  /**
   * Each Input wrapper must be non-null, and the checks run in parameter order, so the first null
   * wrapper is the one named in the exception; the values inside may be null. Passing
   * Input.absent() leaves that variable out of the request.
   */
  public InsertLogCartJSONMutation(Input<String> username, Input<String> shipto,
      Input<String> orgId, Input<String> listLogCartJSON,
      Input<String> action) {
    Utils.checkNotNull(username, "username == null");
    Utils.checkNotNull(shipto, "shipto == null");
    Utils.checkNotNull(orgId, "orgId == null");
    Utils.checkNotNull(listLogCartJSON, "listLogCartJSON == null");
    Utils.checkNotNull(action, "action == null");
    variables = new Variables(username, shipto, orgId, listLogCartJSON, action);
  }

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
    // Returns a new mapper on each call, holding only a stateless nested mapper, so replies share
    // no parse state.
    return new Data.DataMapper();
  }

  /**
   * The cast is valid because responseFieldMapper() always returns the Data mapper for this mutation.
   */
  @Override
  public Object wrapData(Operation.Data data) {
    Data result = (Data) data;
    postprocess(result);
    return result;
  }

  /**
   * An identity hook; wrapData() discards what it returns.
   */
  public Data postprocess(Data data) { return data; }

  @Override
  public Variables variables() {
    return variables;
  }

  public static final class Builder {
    /**
     * All five start as Input.absent(); any setter that is never called leaves its variable out of
     * both valueMap() and the request JSON.
     */
    private Input<String> usernameInput = Input.absent();

    private Input<String> shiptoInput = Input.absent();

    private Input<String> orgIdInput = Input.absent();

    private Input<String> listLogCartJSONInput = Input.absent();

    private Input<String> actionInput = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input defined even for null, so username(null) sends an
     * explicit null instead of omitting it. The other four setters behave the same way, and a
     * repeated call keeps only the last value.
     */
    public Builder username(String username) {
      this.usernameInput = Input.fromNullable(username);
      return this;
    }

    public Builder shipto(String shipto) {
      this.shiptoInput = Input.fromNullable(shipto);
      return this;
    }

    public Builder orgId(String orgId) {
      this.orgIdInput = Input.fromNullable(orgId);
      return this;
    }

    /**
     * The string is passed through as-is; nothing here checks that it holds valid JSON.
     */
    public Builder listLogCartJSON(String listLogCartJSON) {
      this.listLogCartJSONInput = Input.fromNullable(listLogCartJSON);
      return this;
    }

    public Builder action(String action) {
      this.actionInput = Input.fromNullable(action);
      return this;
    }

    /**
     * Every field already holds a non-null Input, so the constructor's null checks cannot fail on
     * this path.
     */
    public InsertLogCartJSONMutation build() {
      return new InsertLogCartJSONMutation(usernameInput, shiptoInput, orgIdInput, listLogCartJSONInput, actionInput);
    }
  }

  public static class InsertLogCartJSONResponse {
    /**
     * Index order 0, 1, 2 is shared by the mapper's reads and the marshaller's writes; __typename
     * is the only non-optional entry, and the constructor's null check enforces that.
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
     * Filled lazily by toString() and never cleared; a race can only build the same string twice,
     * since all fields are final.
     */
    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    /**
     * Kept apart from hashCodeValue so that a hash of 0 is still cached. hashCode() sets this flag
     * after writing the value, so seeing it true guarantees the value is visible.
     */
    private transient volatile boolean hashCodeComputed;

    public InsertLogCartJSONResponse(String typename, String status,
        String errMsg) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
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
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InsertLogCartJSONResponse) {
        InsertLogCartJSONResponse that = (InsertLogCartJSONResponse) o;
        // typename is never null after construction, so it is compared directly; status and errMsg
        // match when both are null or both are equal.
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
        // Folds each field in as h = h * 1000003 ^ fieldHash, with null as 0; after the first
        // field h equals 1000003 ^ typename.hashCode(), and any int overflow in later multiplies
        // wraps without error.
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
      if (toStringCache == null) {
        StringBuilder sb = new StringBuilder();
        // The text reads InsertLogCartJSON{__typename=..., status=..., errMsg=...}, with null
        // fields printed as "null".
        sb.append("InsertLogCartJSON{");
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

    public static final class InsertLogCartJSONResponseMapper implements ResponseFieldMapper<InsertLogCartJSONResponse> {
      @Override
      public InsertLogCartJSONResponse map(ResponseReader reader) {
        // Reads follow the marshaller's write order; a null __typename stops construction at the
        // constructor's check.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new InsertLogCartJSONResponse(typename, status, errMsg);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The top-level field is marked optional, so a null result from the server becomes a Data
     * holding null.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      // field arguments: each one is bound to the variable of the same name
      ResponseField.forObject("InsertLogCartJSON", "InsertLogCartJSON", new UnmodifiableMapBuilder<String, Object>(5)
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "username").build()
         )
        .put("shipto", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "shipto").build()
         )
        .put("orgId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "orgId").build()
         )
        .put("listLogCartJSON", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "listLogCartJSON").build()
         )
        .put("action", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "action").build()
         ).build(), true, Collections.emptyList())
    };

    /**
     * Has no access modifier, so it can be read only from code in this package.
     */
    final InsertLogCartJSONResponse insertLogCartJSON;

    private transient volatile String toStringCache;

    private transient volatile int hashCodeValue;

    private transient volatile boolean hashCodeComputed;

    /**
     * Accepts null, which stands for a null or absent top-level result.
     */
    public Data(InsertLogCartJSONResponse insertLogCartJSON) {
      this.insertLogCartJSON = insertLogCartJSON;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object entry instead of calling marshaller() on
          // null.
          writer.writeObject(FIELDS[0], insertLogCartJSON != null ? insertLogCartJSON.marshaller() : null);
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
        return ((this.insertLogCartJSON == null) ? (that.insertLogCartJSON == null) : this.insertLogCartJSON.equals(that.insertLogCartJSON));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // When the result is null the hash is 1 * 1000003 XOR 0 = 1000003 for every such Data,
        // consistent with equals treating two null results as equal.
        h ^= (insertLogCartJSON == null) ? 0 : insertLogCartJSON.hashCode();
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
        sb.append("InsertLogCartJSON=");
        sb.append(this.insertLogCartJSON);
        sb.append("}");
        toStringCache = sb.toString();
      }
      return toStringCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per DataMapper and reused for every reply, which works because its map() keeps
       * no state.
       */
      final InsertLogCartJSONResponse.InsertLogCartJSONResponseMapper responseMapper = new InsertLogCartJSONResponse.InsertLogCartJSONResponseMapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback receives a reader scoped to the InsertLogCartJSON object, so the nested
        // mapper's FIELDS indexes refer to that object's keys.
        final InsertLogCartJSONResponse insertLogCartJSON = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<InsertLogCartJSONResponse>() {
          @Override
          public InsertLogCartJSONResponse read(ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new Data(insertLogCartJSON);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so valueMap() yields the variables in constructor order; transient, so
     * Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> username;

    private final Input<String> shipto;

    private final Input<String> orgId;

    private final Input<String> listLogCartJSON;

    private final Input<String> action;

    Variables(Input<String> username, Input<String> shipto,
        Input<String> orgId, Input<String> listLogCartJSON,
        Input<String> action) {
      // The fields keep each full Input, not just its value, because the marshaller below must
      // test defined again when it writes.
      this.username = username;
      this.shipto = shipto;
      this.orgId = orgId;
      this.listLogCartJSON = listLogCartJSON;
      this.action = action;
      // The five checks here and in the writer below must stay the same, so the map from valueMap() and
      // the JSON written list the same variables in the same order.
      if (username.defined) {
        // For example, builder().username("u").action(null).build() stores username="u" and
        // action=null here, while shipto, orgId and listLogCartJSON, never set, are left out
        // entirely.
        this.valueMap.put("username", username.value);
      }
      if (shipto.defined) {
        this.valueMap.put("shipto", shipto.value);
      }
      if (orgId.defined) {
        this.valueMap.put("orgId", orgId.value);
      }
      if (listLogCartJSON.defined) {
        this.valueMap.put("listLogCartJSON", listLogCartJSON.value);
      }
      if (action.defined) {
        this.valueMap.put("action", action.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view; the map is filled only in the constructor, so the view does not change
      // afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each writeString call emits one entry keyed by the variable name, and the value is
          // passed to the writer unchanged, null included; absent variables produce no entry.
          if (username.defined) {
            writer.writeString("username", username.value);
          }
          if (shipto.defined) {
            writer.writeString("shipto", shipto.value);
          }
          if (orgId.defined) {
            writer.writeString("orgId", orgId.value);
          }
          if (listLogCartJSON.defined) {
            writer.writeString("listLogCartJSON", listLogCartJSON.value);
          }
          if (action.defined) {
            writer.writeString("action", action.value);
          }
        }
      };
    }
  }
}
