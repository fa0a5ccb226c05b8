/*
 * Describes one GraphQL mutation that records a video ad view, with the ad id and three viewer
 * fields. Callers build it through Builder, which wraps each value in an Input; only inputs that
 * were set reach the request, through Variables' valueMap and marshaller. On reply,
 * Data.DataMapper reads the single result object through InsertMartLogIklanResponseMapper into an
 * InsertMartLogIklanResponse. Each FIELDS array is indexed by position in both its marshaller and
 * its mapper, so the three must keep the same order.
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
 * GraphQL Mutation that logs a closed video ad (dialog/VideoPromoDialog): the ad id and who saw it.
 */
public final class InsertMartLogIklanMutation implements e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations.Mutation {
  /**
   * A fixed identifier returned by operationId() alongside the full document.
   */
  public static final String OPERATION_ID = "0df286da208a94cc53852dc9eb587c1f8632f90f44745e7dddd2a61caa6f7f03";

  /**
   * All four variables are nullable Strings; the reply selects only the type name, status and
   * errMsg.
   */
  public static final String QUERY_DOCUMENT = "mutation InsertMartLogIklan($idIklan: String, $shipto: String, $custno: String, $username: String) {\n"
      + "  InsertMartLogIklan(idIklan: $idIklan, shipto: $shipto, custno: $custno, username: $username) {\n"
      + "    __typename\n"
      + "    status\n"
      + "    errMsg\n"
      + "  }\n"
      + "}";

  /**
   * The name here must match the operation name inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "InsertMartLogIklan";
    }
  };

  /**
   * Built once in the constructor; variables() hands out this same instance every time.
   */
  private final Variables variables;

  /**
   * Each argument must be a non-null Input, and checkNotNull throws on a null one. An Input may
   * still be absent or carry a null value.
   */
  public InsertMartLogIklanMutation(Input<String> idIklan, Input<String> shipto,
      Input<String> custno, Input<String> username) {
    Utils.checkNotNull(idIklan, "idIklan == null");
    Utils.checkNotNull(shipto, "shipto == null");
    Utils.checkNotNull(custno, "custno == null");
    Utils.checkNotNull(username, "username == null");
    variables = new Variables(idIklan, shipto, custno, username);
  }

  /**
   * Builder is the only public route that fills in absent inputs for unset fields.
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
    // A new mapper per call; it keeps no state between responses.
    return new Data.DataMapper();
  }

  /**
   * The cast is valid because responseFieldMapper() always returns the Data mapper for this mutation.
   */
  @Override
  public Object wrapData(Operation.Data data) {
    return (Data) data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Setters return the builder so calls can chain; values can be overwritten until build().
   */
  public static final class Builder {
    /**
     * All four inputs start absent, so only the variables the caller sets are included in the
     * request.
     */
    private Input<String> idIklanInput = Input.absent();

    private Input<String> shiptoInput = Input.absent();

    private Input<String> custnoInput = Input.absent();

    private Input<String> usernameInput = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the input as defined even for null, so passing null sends the variable as
     * an explicit null rather than leaving it out.
     */
    public Builder idIklan(String idIklan) {
      this.idIklanInput = Input.fromNullable(idIklan);
      return this;
    }

    public Builder shipto(String shipto) {
      this.shiptoInput = Input.fromNullable(shipto);
      return this;
    }

    public Builder custno(String custno) {
      this.custnoInput = Input.fromNullable(custno);
      return this;
    }

    public Builder username(String username) {
      this.usernameInput = Input.fromNullable(username);
      return this;
    }

    /**
     * Passes all four inputs, set or absent, to the constructor.
     */
    public InsertMartLogIklanMutation build() {
      return new InsertMartLogIklanMutation(idIklanInput, shiptoInput, custnoInput, usernameInput);
    }
  }

  /**
   * The single object the mutation returns.
   */
  public static class InsertMartLogIklanResponse {
    /**
     * The type name is required (false), while status and errMsg may be missing (true). Marshaller
     * and mapper index this array 0 to 2.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
    };

    final String typename;

    final String status;

    final String errMsg;

    public InsertMartLogIklanResponse(String typename, String status,
        String errMsg) {
      // Only the type name is checked; a null status or errMsg is allowed.
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.status = status;
      this.errMsg = errMsg;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in FIELDS order, matching how the mapper reads.
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], status);
          writer.writeString(FIELDS[2], errMsg);
        }
      };
    }

    @Override
    public String toString() {
      return "InsertMartLogIklan{"
        + "__typename=" + typename + ", "
        + "status=" + status + ", "
        + "errMsg=" + errMsg
        + "}";
    }

    public static final class InsertMartLogIklanResponseMapper implements ResponseFieldMapper<InsertMartLogIklanResponse> {
      @Override
      public InsertMartLogIklanResponse map(ResponseReader reader) {
        // A missing optional field reads as null.
        final String typename = reader.readString(FIELDS[0]);
        final String status = reader.readString(FIELDS[1]);
        final String errMsg = reader.readString(FIELDS[2]);
        return new InsertMartLogIklanResponse(typename, status, errMsg);
      }
    }
  }

  /**
   * The top-level result, holding one InsertMartLogIklan object.
   */
  public static class Data implements Operation.Data {
    /**
     * Each argument is a variable reference with the same name.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forObject("InsertMartLogIklan", "InsertMartLogIklan", new UnmodifiableMapBuilder<String, Object>(4)
        .put("idIklan", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "idIklan").build()
         )
        .put("shipto", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "shipto").build()
         )
        .put("custno", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "custno").build()
         )
        .put("username", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "username").build()
         ).build(), true, Collections.emptyList())
    };

    /**
     * Null when the reply carries no result object, since FIELDS[0] is optional.
     */
    final InsertMartLogIklanResponse insertMartLogIklan;

    public Data(InsertMartLogIklanResponse insertMartLogIklan) {
      this.insertMartLogIklan = insertMartLogIklan;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as null, not as an empty object.
          writer.writeObject(FIELDS[0], insertMartLogIklan != null ? insertMartLogIklan.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      return "Data{"
        + "InsertMartLogIklan=" + insertMartLogIklan
        + "}";
    }

    public static final class DataMapper implements ResponseFieldMapper<Data> {
      /**
       * One response mapper is shared by every map call of this DataMapper.
       */
      final InsertMartLogIklanResponse.InsertMartLogIklanResponseMapper responseMapper = new InsertMartLogIklanResponse.InsertMartLogIklanResponseMapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader reads just the result object's fields.
        final InsertMartLogIklanResponse insertMartLogIklan = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<InsertMartLogIklanResponse>() {
          @Override
          public InsertMartLogIklanResponse read(ResponseReader reader) {
            return responseMapper.map(reader);
          }
        });
        return new Data(insertMartLogIklan);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps the insertion order idIklan, shipto, custno, username. Being transient,
     * the map is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> idIklan;

    private final Input<String> shipto;

    private final Input<String> custno;

    private final Input<String> username;

    Variables(Input<String> idIklan, Input<String> shipto,
        Input<String> custno, Input<String> username) {
      this.idIklan = idIklan;
      this.shipto = shipto;
      this.custno = custno;
      this.username = username;
      // Only the inputs that were set are sent; the writer below checks the same flags.
      if (idIklan.defined) {
        this.valueMap.put("idIklan", idIklan.value);
      }
      if (shipto.defined) {
        this.valueMap.put("shipto", shipto.value);
      }
      if (custno.defined) {
        this.valueMap.put("custno", custno.value);
      }
      if (username.defined) {
        this.valueMap.put("username", username.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each input is written only when defined, the same test used to fill valueMap, so both
          // views of the variables agree.
          if (idIklan.defined) {
            writer.writeString("idIklan", idIklan.value);
          }
          if (shipto.defined) {
            writer.writeString("shipto", shipto.value);
          }
          if (custno.defined) {
            writer.writeString("custno", custno.value);
          }
          if (username.defined) {
            writer.writeString("username", username.value);
          }
        }
      };
    }
  }
}
