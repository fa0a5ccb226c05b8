/*
 * Describes one GraphQL query that fetches FAQ entries for an optional category. It also defines
 * the typed objects that the JSON response is read into and written back from. A caller builds the
 * query through Builder, whose kategori value becomes a Variables object; that object supplies
 * both the variable map and the variable writer sent with queryDocument(). On the way back,
 * Data.DataMapper reads the root field and passes the nested object to GetListFAQKategoriMapper,
 * which uses ListFAQMapper for each list entry and ResponseMapper for the status object. Each
 * model class pairs a FIELDS array with a mapper that reads in that order and a marshaller that
 * writes in the same order, and caches its hash code and string form after first use.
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
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public final class GetListFAQKategoriQuery implements ApolloOperations.Query {
  /**
   * Fixed operation name returned by name(); it holds no state, so all instances share it.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetListFAQKategori";
    }
  };

  /**
   * Created once in the constructor and returned by variables(); it is the only per-instance state
   * of the query.
   */
  private final GetListFAQKategoriQuery.Variables variables;

  public GetListFAQKategoriQuery(Input<String> kategori) {
    // The Input wrapper itself must not be null; an absent variable is expressed by Input.absent() as
    // the Builder default, not by passing null here.
    Utils.checkNotNull(kategori, "kategori == null");
    variables = new GetListFAQKategoriQuery.Variables(kategori);
  }

  /**
   * Entry point for building a query; the Builder starts with kategori absent, so build() with no
   * setter call gives a query whose variable map is empty.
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
    // This fixed string is returned as-is for the operation; it must be changed together with the
    // query text in queryDocument() if that text ever changes.
    return "e414760cb99f760d27676558ed93a9793c0a57a200831c9192d8d7efcc22ef52";
  }

  @Override
  public ResponseFieldMapper<GetListFAQKategoriQuery.Data> responseFieldMapper() {
    // A new DataMapper is made on each call; it holds only its nested mappers and no response
    // data.
    return new GetListFAQKategoriQuery.Data.DataMapper();
  }

  @Override
  public String queryDocument() {
    // The field names in this text must match the FIELDS arrays of Data, GetListFAQKategori,
    // ListFAQ and Response, because the mappers look up response values by those names. Each
    // __typename requested here fills the typename field that the constructors require to be
    // non-null. kategori is declared as a nullable String, so it may be left out or sent as null.
    return "query GetListFAQKategori($kategori: String) {\n"
        + "  GetListFAQKategori(kategori: $kategori) {\n"
        + "    __typename\n"
        + "    listFAQ {\n"
        + "      __typename\n"
        + "      question\n"
        + "      answer\n"
        + "      kategori\n"
        + "    }\n"
        + "    response {\n"
        + "      __typename\n"
        + "      errMsg\n"
        + "      status\n"
        + "    }\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // The cast assumes the data came from this query's own mapper; any other Operation.Data type
    // throws ClassCastException here.
    GetListFAQKategoriQuery.Data queryData = (GetListFAQKategoriQuery.Data) data;
    // checkData returns its argument unchanged, so its result is not needed and the same object is
    // returned below.
    checkData(queryData);
    return queryData;
  }

  @Override
  public GetListFAQKategoriQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns the given data as is without inspecting it; a null argument comes back as null.
   */
  public Data checkData(Data data) {
    return data;
  }

  /**
   * Collects the one optional variable before build(); a Builder can be reused, and each build()
   * makes a new query from the current Input value.
   */
  public static final class Builder {
    /**
     * Input.absent() marks the variable as not set, which Variables turns into an omitted key
     * rather than a null value.
     */
    private Input<String> kategori = Input.absent();

    Builder() {
    }

    public Builder setKategori(String kategori) {
      // fromNullable marks the Input as defined even for null, so calling this with null still
      // differs from never calling it.
      this.kategori = Input.fromNullable(kategori);
      return this;
    }

    public GetListFAQKategoriQuery build() {
      return new GetListFAQKategoriQuery(kategori);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Filled once in the static block below; index 0 is the only root field, read by DataMapper
     * and written by the marshaller.
     */
    static final ResponseField[] FIELDS;

    static {
      // Describes the kategori argument as a reference to the $kategori query variable, not a
      // literal, so its value comes from Variables at request time.
      Map<String, Object> GetListFAQKategori_Kategori = new UnmodifiableMapBuilder(2)
        .put("kind", "Variable")
        .put("variableName", "kategori")
        .build();


      // Optional is set to true, so the root object may be null in the response; Data then holds a
      // null field, and the marshaller writes null for it.
      FIELDS = new ResponseField[] {
        ResponseField.forObject("GetListFAQKategori", "GetListFAQKategori", new UnmodifiableMapBuilder(1)
          .put("kategori", GetListFAQKategori_Kategori)
          .build(), true, Collections.emptyList())
      };
    }

    /**
     * May be null when the server returns no root object; equals, hashCode and the marshaller each
     * null-check it.
     */
    final GetListFAQKategoriQuery.GetListFAQKategori getListFAQKategori;

    /**
     * Filled on the first toString() call; the fields are final, so the cached string stays
     * correct afterwards.
     */
    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    /**
     * A separate flag is needed because a computed hash of 0 cannot be told apart from the default
     * int value.
     */
    private transient volatile boolean hashCodeComputed;

    public Data(GetListFAQKategoriQuery.GetListFAQKategori getListFAQKategori) {
      this.getListFAQKategori = getListFAQKategori;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null object is written as null rather than calling marshaller() on it.
          writer.writeObject(FIELDS[0], getListFAQKategori != null ? getListFAQKategori.marshaller() : null);
        }
      };
    }

    public GetListFAQKategoriQuery.GetListFAQKategori getListFAQKategori() {
      return this.getListFAQKategori;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListFAQKategoriQuery.Data) {
        GetListFAQKategoriQuery.Data that = (GetListFAQKategoriQuery.Data) o;
        return (this.getListFAQKategori == null) ? (that.getListFAQKategori == null) : this.getListFAQKategori.equals(that.getListFAQKategori);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused; two threads may both compute it, but they get the same
      // value because the fields are final. Example: with getListFAQKategori null, h becomes 1 *
      // 1000003 = 1000003, and XOR 0 leaves it at 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (getListFAQKategori == null) ? 0 : getListFAQKategori.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        StringBuilder builder = new StringBuilder("Data{");
        builder.append("GetListFAQKategori=").append(getListFAQKategori);
        builder.append("}");
        stringCache = builder.toString();
      }
      return stringCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<GetListFAQKategoriQuery.Data> {
      /**
       * One nested mapper is kept per DataMapper and reused on every map() call.
       */
      final GetListFAQKategoriQuery.GetListFAQKategori.GetListFAQKategoriMapper getListFAQKategoriFieldMapper = new GetListFAQKategoriQuery.GetListFAQKategori.GetListFAQKategoriMapper();

      @Override
      public GetListFAQKategoriQuery.Data map(ResponseReader reader) {
        // The inner reader hands the nested object's reader to GetListFAQKategoriMapper, so the
        // sub-object is parsed inside this call.
        final GetListFAQKategoriQuery.GetListFAQKategori getListFAQKategori = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetListFAQKategoriQuery.GetListFAQKategori>() {
          @Override
          public GetListFAQKategoriQuery.GetListFAQKategori read(ResponseReader reader) {
            return getListFAQKategoriFieldMapper.map(reader);
          }
        });
        // Data is built even when the root field came back null, so callers of
        // getListFAQKategori() must handle null.
        return new GetListFAQKategoriQuery.Data(getListFAQKategori);
      }
    }
  }

  public static class GetListFAQKategori {
    /**
     * The order here sets the read order in GetListFAQKategoriMapper and the write order in
     * marshaller(). __typename is the only required entry, while listFAQ and response may be null.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("listFAQ", "listFAQ", null, true, Collections.emptyList()),
      ResponseField.forObject("response", "response", null, true, Collections.emptyList())
    };

    /**
     * Never null, because the constructor throws via checkNotNull when __typename is missing.
     */
    final String typename;

    /**
     * Stored as the reference passed to the constructor; null when the server omits the list.
     */
    final List<GetListFAQKategoriQuery.ListFAQ> listFAQ;

    final GetListFAQKategoriQuery.Response response;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    /**
     * listFAQ and response are accepted as null; only typename is checked.
     */
    public GetListFAQKategori(String typename, List<GetListFAQKategoriQuery.ListFAQ> listFAQ,
        GetListFAQKategoriQuery.Response response) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.listFAQ = listFAQ;
      this.response = response;
    }

    /**
     * list FAQ
     */
    public List<GetListFAQKategoriQuery.ListFAQ> getListFAQ() {
      return this.listFAQ;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // The list writer casts each item to ListFAQ and writes it through that item's own
          // marshaller, so the list must hold only ListFAQ objects.
          writer.writeList(FIELDS[1], listFAQ, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object $item : items) {
                listItemWriter.writeObject(((GetListFAQKategoriQuery.ListFAQ) $item).marshaller());
              }
            }
          });
          // response is optional, so null is written as null instead of calling marshaller() on
          // it.
          writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
        }
      };
    }

    /**
     * response status
     */
    public GetListFAQKategoriQuery.Response getResponse() {
      return this.response;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListFAQKategoriQuery.GetListFAQKategori) {
        GetListFAQKategoriQuery.GetListFAQKategori that = (GetListFAQKategoriQuery.GetListFAQKategori) o;
        // typename needs no null check because the constructor rejects null; the optional fields
        // count as equal when both sides are null.
        return this.typename.equals(that.typename)
         && (this.listFAQ == null ? that.listFAQ == null : this.listFAQ.equals(that.listFAQ))
         && (this.response == null ? that.response == null : this.response.equals(that.response));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in the next field's hash, using 0 for a null
      // field. For example, with listFAQ and response null and t the typename hash, h ends as
      // ((1000003 ^ t) * 1000003) * 1000003 in wrapping int arithmetic.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (listFAQ == null) ? 0 : listFAQ.hashCode();
        h *= 1000003;
        h ^= (response == null) ? 0 : response.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      // Built once and reused; the list's own toString() supplies the entry text, and null fields
      // print as "null".
      if (stringCache == null) {
        StringBuilder builder = new StringBuilder("GetListFAQKategori{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("listFAQ=").append(listFAQ).append(", ");
        builder.append("response=").append(response);
        builder.append("}");
        stringCache = builder.toString();
      }
      return stringCache;
    }

    public static final class GetListFAQKategoriMapper implements ResponseFieldMapper<GetListFAQKategoriQuery.GetListFAQKategori> {
      /**
       * Both nested mappers are kept and reused across calls; listFAQFieldMapper runs once per
       * list element.
       */
      final GetListFAQKategoriQuery.ListFAQ.ListFAQMapper listFAQFieldMapper = new GetListFAQKategoriQuery.ListFAQ.ListFAQMapper();

      final GetListFAQKategoriQuery.Response.ResponseMapper responseFieldMapper = new GetListFAQKategoriQuery.Response.ResponseMapper();

      @Override
      public GetListFAQKategoriQuery.GetListFAQKategori map(ResponseReader reader) {
        // Reads in the same order as FIELDS; a missing __typename makes the constructor below
        // throw.
        final String typename = reader.readString(FIELDS[0]);
        // The ListReader is called once per list element, and each element is read as an object by
        // the shared listFAQFieldMapper.
        final List<GetListFAQKategoriQuery.ListFAQ> listFAQ = reader.readList(FIELDS[1], new ResponseReader.ListReader<GetListFAQKategoriQuery.ListFAQ>() {
          @Override
          public GetListFAQKategoriQuery.ListFAQ read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<GetListFAQKategoriQuery.ListFAQ>() {
              @Override
              public GetListFAQKategoriQuery.ListFAQ read(ResponseReader reader) {
                return listFAQFieldMapper.map(reader);
              }
            });
          }
        });
        final GetListFAQKategoriQuery.Response response = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<GetListFAQKategoriQuery.Response>() {
          @Override
          public GetListFAQKategoriQuery.Response read(ResponseReader reader) {
            return responseFieldMapper.map(reader);
          }
        });
        return new GetListFAQKategoriQuery.GetListFAQKategori(typename, listFAQ, response);
      }
    }
  }

  /**
   * list FAQ
   */
  public static class ListFAQ {
    /**
     * Three optional text fields follow the required __typename; the mapper and marshaller both
     * index into this array by position, 0 to 3.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("question", "question", null, true, Collections.emptyList()),
      ResponseField.forString("answer", "answer", null, true, Collections.emptyList()),
      ResponseField.forString("kategori", "kategori", null, true, Collections.emptyList())
    };

    final String typename;

    final String question;

    final String answer;

    final String kategori;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    /**
     * Only typename is checked; question, answer and kategori may each be null.
     */
    public ListFAQ(String typename, String question, String answer, String kategori) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.question = question;
      this.answer = answer;
      this.kategori = kategori;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in FIELDS order, matching the order in which ListFAQMapper reads.
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], question);
          writer.writeString(FIELDS[2], answer);
          writer.writeString(FIELDS[3], kategori);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListFAQKategoriQuery.ListFAQ) {
        GetListFAQKategoriQuery.ListFAQ that = (GetListFAQKategoriQuery.ListFAQ) o;
        // typename is compared directly since the constructor guarantees it is non-null; each
        // optional field matches when both are null or both are equal.
        return this.typename.equals(that.typename)
         && (this.question == null ? that.question == null : this.question.equals(that.question))
         && (this.answer == null ? that.answer == null : this.answer.equals(that.answer))
         && (this.kategori == null ? that.kategori == null : this.kategori.equals(that.kategori));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR steps as GetListFAQKategori, but over four fields, with 0
      // standing in for each null field.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (question == null) ? 0 : question.hashCode();
        h *= 1000003;
        h ^= (answer == null) ? 0 : answer.hashCode();
        h *= 1000003;
        h ^= (kategori == null) ? 0 : kategori.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        StringBuilder builder = new StringBuilder("ListFAQ{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("question=").append(question).append(", ");
        builder.append("answer=").append(answer).append(", ");
        builder.append("kategori=").append(kategori);
        builder.append("}");
        stringCache = builder.toString();
      }
      return stringCache;
    }

    public static final class ListFAQMapper implements ResponseFieldMapper<GetListFAQKategoriQuery.ListFAQ> {
      @Override
      public GetListFAQKategoriQuery.ListFAQ map(ResponseReader reader) {
        // Values are read by position in FIELDS; a null __typename makes the constructor throw
        // rather than building a partial entry.
        final String typename = reader.readString(FIELDS[0]);
        final String question = reader.readString(FIELDS[1]);
        final String answer = reader.readString(FIELDS[2]);
        final String kategori = reader.readString(FIELDS[3]);
        return new GetListFAQKategoriQuery.ListFAQ(typename, question, answer, kategori);
      }
    }
  }

  /**
   * response status
   */
  public static class Response {
    /**
     * Same layout as ListFAQ: only __typename is required, while errMsg and status may be null.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList())
    };

    final String typename;

    final String errMsg;

    final String status;

    private transient volatile String stringCache;

    private transient volatile int hashCodeCache;

    private transient volatile boolean hashCodeComputed;

    /**
     * Only typename is checked; errMsg and status may be null.
     */
    public Response(String typename, String errMsg, String status) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.errMsg = errMsg;
      this.status = status;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in FIELDS order, so the output matches what ResponseMapper reads.
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], errMsg);
          writer.writeString(FIELDS[2], status);
        }
      };
    }

    /**
     * status
     */
    public String getStatus() {
      return this.status;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetListFAQKategoriQuery.Response) {
        GetListFAQKategoriQuery.Response that = (GetListFAQKategoriQuery.Response) o;
        // The optional fields errMsg and status match when both sides are null or both are equal.
        return this.typename.equals(that.typename)
         && (this.errMsg == null ? that.errMsg == null : this.errMsg.equals(that.errMsg))
         && (this.status == null ? that.status == null : this.status.equals(that.status));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Follows the same multiply-then-XOR steps over typename, errMsg and status, using 0 for a
      // null field.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (errMsg == null) ? 0 : errMsg.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    @Override
    public String toString() {
      if (stringCache == null) {
        StringBuilder builder = new StringBuilder("Response{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("errMsg=").append(errMsg).append(", ");
        builder.append("status=").append(status);
        builder.append("}");
        stringCache = builder.toString();
      }
      return stringCache;
    }

    public static final class ResponseMapper implements ResponseFieldMapper<GetListFAQKategoriQuery.Response> {
      @Override
      public GetListFAQKategoriQuery.Response map(ResponseReader reader) {
        // Reads by FIELDS position; status and errMsg are kept as plain strings, and their values
        // are not checked here.
        final String typename = reader.readString(FIELDS[0]);
        final String errMsg = reader.readString(FIELDS[1]);
        final String status = reader.readString(FIELDS[2]);
        return new GetListFAQKategoriQuery.Response(typename, errMsg, status);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order; with a single variable it holds either zero or one
     * entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Kept so the marshaller can check defined again and write the value without going through the
     * map.
     */
    private final Input<String> kategori;

    Variables(Input<String> kategori) {
      this.kategori = kategori;
      // The value goes into the map only when kategori.defined is set, so a query built without
      // setKategori sends no kategori key at all, while setKategori(null) sends the key with a
      // null value.
      if (kategori.defined) {
        this.valueMap.put("kategori", kategori.value);
      }
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Same rule as the constructor: the writer emits kategori only when it was explicitly
          // set, keeping the marshalled variables in step with the map returned by valueMap().
          if (kategori.defined) {
            writer.writeString("kategori", kategori.value);
          }
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wrapped as unmodifiable so callers cannot change the variables sent with the query; the
      // wrapper still reflects the backing map.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
