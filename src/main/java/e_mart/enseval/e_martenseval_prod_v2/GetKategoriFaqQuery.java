/*
 * Defines the GraphQL query GetKategoriFAQ, which takes no variables, and the immutable value
 * classes its reply is parsed into. Parsing runs top-down: Data.DataMapper reads the single
 * GetKategoriFAQ object and hands it to GetKategoriFaqMapper, which reads __typename, maps each
 * listKategori element through ListKategoriMapper and maps the response object through
 * ResponseMapper. Each class's marshaller writes the same fields back in the same order, using its
 * static FIELDS array by index, so FIELDS, the mapper and the marshaller of a class must be kept
 * in step. Every value class caches its toString and hashCode after the first call, which stays
 * valid because all their data fields are final.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import e_mart.enseval.e_martenseval_prod_v2.network.ApolloOperations;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.util.Collections;
import java.util.List;

public final class GetKategoriFaqQuery implements ApolloOperations.Query<GetKategoriFaqQuery.Data, GetKategoriFaqQuery.Data, Operation.Variables> {
    /**
     * Shared by every instance and returned from name(); its string matches the operation name in
     * queryDocument.
     */
    public static final OperationName operationName = new OperationName() {
        @Override
        public String name() {
            return "GetKategoriFAQ";
        }
    };
    /**
     * The query declares no variables, so every instance returns the library's empty variables
     * object from variables().
     */
    private final Operation.Variables fieldMapper = Operation.EMPTY_VARIABLES;

    /**
     * Builder carries no state because there are no variables to set; build() only creates a new
     * query.
     */
    public static final class Builder {
        Builder() {
        }

        public GetKategoriFaqQuery build() {
            return new GetKategoriFaqQuery();
        }
    }

    /**
     * Only entry point to the package-private Builder constructor from outside the package.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override public OperationName name() {
        return operationName;
    }

    /**
     * Returns a fixed id string that is not computed from queryDocument here, so editing the query
     * text leaves this value unchanged.
     */
    @Override public String operationId() {
        return "12b9ccaed099ca2d4646ce3e69dff4fa3ec506dd719ec1a9556295b23b3da41e";
    }

    /**
     * A new DataMapper per call, and each one creates its own nested mappers, so no mapper is
     * shared between calls.
     */
    @Override public ResponseFieldMapper<GetKategoriFaqQuery.Data> responseFieldMapper() {
        return new GetKategoriFaqQuery.Data.DataMapper();
    }

    /**
     * Every field selected here needs a matching FIELDS entry and mapper read in the class that
     * parses it; __typename is requested at each object level because each value class requires it
     * to be non-null.
     */
    @Override public String queryDocument() {
        return "query GetKategoriFAQ {\n"
                + "  GetKategoriFAQ {\n"
                + "    __typename\n"
                + "    listKategori {\n"
                + "      __typename\n"
                + "      kode\n"
                + "      nama\n"
                + "    }\n"
                + "    response {\n"
                + "      __typename\n"
                + "      errMsg\n"
                + "      status\n"
                + "    }\n"
                + "  }\n"
                + "}";
    }

    @Override public Operation.Variables variables() {
        return fieldMapper;
    }

    /**
     * Data is already the result type, so it is passed through unchanged.
     */
    @Override public GetKategoriFaqQuery.Data wrapData(GetKategoriFaqQuery.Data data) {
        return data;
    }

    /**
     * Root of the parsed result, holding the one GetKategoriFAQ object, which may be null.
     */
    public static class Data implements Operation.Data {
        /**
         * Marked optional by the true argument, so the mapper may produce a Data whose kategoriFaq
         * is null.
         */
        static final ResponseField[] FIELDS = new ResponseField[] {
                ResponseField.forObject("GetKategoriFAQ", "GetKategoriFAQ", null, true, Collections.emptyList())
        };

        final GetKategoriFaqQuery.GetKategoriFaq kategoriFaq;

        /**
         * Built on the first toString call and reused afterwards, which stays correct because
         * kategoriFaq is final.
         */
        private transient volatile String cachedString;

        private transient volatile int cachedHashCode;

        /**
         * A separate flag instead of testing cachedHashCode against zero, because zero is a
         * possible hash value.
         */
        private transient volatile boolean hashCodeComputed;

        public Data(GetKategoriFaqQuery.GetKategoriFaq kategoriFaq) {
            this.kategoriFaq = kategoriFaq;
        }

        public GetKategoriFaqQuery.GetKategoriFaq getKategoriFaq() {
            return this.kategoriFaq;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null kategoriFaq is written as a null object instead of being
                    // dereferenced.
                    writer.writeObject(FIELDS[0], kategoriFaq != null ? kategoriFaq.marshaller() : null);
                }
            };
        }

        public String toString() {
            if(cachedString == null) {
                cachedString = "Data{"
                        + "GetKategoriFAQ=" + kategoriFaq
                        + "}";
            }
            return cachedString;
        }

        @Override public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof GetKategoriFaqQuery.Data) {
                GetKategoriFaqQuery.Data that = (GetKategoriFaqQuery.Data) obj;
                return (this.kategoriFaq == null ? that.kategoriFaq == null : this.kategoriFaq.equals(that.kategoriFaq));
            }
            return false;
        }

        /**
         * Example: with kategoriFaq null, h = 1 * 1000003 = 1000003, and 1000003 ^ 0 stays
         * 1000003. Equal Data objects hash equally because only the field that equals compares
         * goes into the hash.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (kategoriFaq == null) ? 0 : kategoriFaq.hashCode();
                // The value is stored before the flag is set, so a call that sees the flag true
                // reads the stored hash.
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        public static final class DataMapper implements ResponseFieldMapper<GetKategoriFaqQuery.Data> {
            /**
             * Created once per DataMapper and reused on every map call.
             */
            final GetKategoriFaqQuery.GetKategoriFaq.GetKategoriFaqMapper kategoriFaqMapper = new GetKategoriFaqQuery.GetKategoriFaq.GetKategoriFaqMapper();

            @Override
            public GetKategoriFaqQuery.Data map(ResponseReader reader) {
                // The reader handed to the ObjectReader is positioned on the GetKategoriFAQ
                // object, so kategoriFaqMapper reads that object's own fields.
                final GetKategoriFaqQuery.GetKategoriFaq kategoriFaq = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetKategoriFaqQuery.GetKategoriFaq>() {
                    @Override
                    public GetKategoriFaqQuery.GetKategoriFaq read(ResponseReader reader) {
                        return kategoriFaqMapper.map(reader);        }
                });
                return new GetKategoriFaqQuery.Data(kategoriFaq);
            }
        }
    }

    /**
     * One GetKategoriFAQ result: a required typename, an optional list of category entries and an
     * optional status object.
     */
    public static class GetKategoriFaq {
        /**
         * Indexes 0 to 2 are used by position in both the marshaller and GetKategoriFaqMapper;
         * reordering entries here changes which field each index names.
         */
        static final ResponseField[] FIELDS = new ResponseField[] {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forList("listKategori", "listKategori", null, true, Collections.emptyList()),
                ResponseField.forObject("response", "response", null, true, Collections.emptyList())
        };

        final String typename;

        final List<GetKategoriFaqQuery.ListKategori> listKategori;

        final GetKategoriFaqQuery.Response response;

        /**
         * Holds the cached toString text despite its name; null means the text has not been built
         * yet.
         */
        private transient volatile String hashCodeComputed;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputedFlag;

        public GetKategoriFaq(String typename, List<GetKategoriFaqQuery.ListKategori> listKategori, GetKategoriFaqQuery.Response response) {
            // Utils.checkNotNull throws a NullPointerException with this message when typename is
            // null; the other two fields may be null.
            this.typename = Utils.checkNotNull(typename,"__typename == null");
            this.listKategori = listKategori;
            this.response = response;
        }

        public List<GetKategoriFaqQuery.ListKategori> getListKategori() {
            return this.listKategori;
        }

        public GetKategoriFaqQuery.Response getResponse() {
            return this.response;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // Each list element is written through its own marshaller, one item at a time,
                    // in list order.
                    writer.writeList(FIELDS[1], listKategori, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // The raw List parameter is cast back to ListKategori elements, the
                            // type listKategori holds.
                            for (GetKategoriFaqQuery.ListKategori $item : (List<GetKategoriFaqQuery.ListKategori>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                    // Same null handling as Data: a missing response object is written as null.
                    writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
                }
            };
        }

        public String toString() {
            if (hashCodeComputed == null) {
                hashCodeComputed = "GetKategoriFAQ{"
                        + "__typename=" + typename + ", "
                        + "listKategori=" + listKategori + ", "
                        + "response=" + response
                        + "}";
            }
            return hashCodeComputed;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetKategoriFaqQuery.GetKategoriFaq) {
                GetKategoriFaqQuery.GetKategoriFaq that = (GetKategoriFaqQuery.GetKategoriFaq) o;
                // typename is compared directly because the constructor guarantees it is non-null;
                // the other two fields use a null-safe comparison.
                return this.typename.equals(that.typename)
                        && (this.listKategori == null ? that.listKategori == null : this.listKategori.equals(that.listKategori))
                        && (this.response == null ? that.response == null : this.response.equals(that.response));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Fields are mixed in the order equals compares them: each step multiplies by 1000003
            // and then XORs in one field's hash, using 0 for a null field.
            if (!hashCodeComputedFlag) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (listKategori == null) ? 0 : listKategori.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                cachedHashCode = h;
                hashCodeComputedFlag = true;
            }
            return cachedHashCode;
        }

        public static final class GetKategoriFaqMapper implements ResponseFieldMapper<GetKategoriFaq> {
            final GetKategoriFaqQuery.ListKategori.ListKategoriMapper listKategoriMapper = new GetKategoriFaqQuery.ListKategori.ListKategoriMapper();

            final GetKategoriFaqQuery.Response.ResponseMapper responseMapper = new GetKategoriFaqQuery.Response.ResponseMapper();

            @Override
            public GetKategoriFaqQuery.GetKategoriFaq map(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                // Each list element gets its own ListItemReader; the inner ObjectReader turns that
                // element's object into a ListKategori through the shared listKategoriMapper.
                final List<GetKategoriFaqQuery.ListKategori> listKategori = reader.readList(FIELDS[1], new ResponseReader.ListReader<GetKategoriFaqQuery.ListKategori>() {
                    @Override
                    public GetKategoriFaqQuery.ListKategori read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<GetKategoriFaqQuery.ListKategori>() {
                            @Override
                            public GetKategoriFaqQuery.ListKategori read(ResponseReader reader) {
                                // Reaches the enclosing mapper's field from inside two nested
                                // anonymous classes.
                                return GetKategoriFaqMapper.this.listKategoriMapper.map(reader);
                            }
                        });
                    }
                });
                final GetKategoriFaqQuery.Response response = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<GetKategoriFaqQuery.Response>() {
                    @Override
                    public GetKategoriFaqQuery.Response read(ResponseReader reader) {
                        return responseMapper.map(reader);
                    }
                });
                // If readString yields null for __typename, the constructor throws here instead of
                // returning a result.
                return new GetKategoriFaqQuery.GetKategoriFaq(typename, listKategori, response);
            }
        }
    }

    /**
     * One category entry with its kode and nama strings; it has no getters, so they are reachable
     * only through the marshaller, toString, equals and hashCode.
     */
    public static class ListKategori {
        static final ResponseField[] FIELDS = new ResponseField[] {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("kode", "kode", null, true, Collections.emptyList()),
                ResponseField.forString("nama", "nama", null, true, Collections.emptyList())
        };

        final String typename;

        /**
         * Holds the schema field kode.
         */
        final String code;

        /**
         * Holds the schema field nama.
         */
        final String name;

        private transient volatile String hashCodeComputed;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputedFlag;

        public ListKategori(String typename, String code, String name) {
            this.typename = Utils.checkNotNull(typename,"__typename == null");
            this.code = code;
            this.name = name;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    writer.writeString(FIELDS[1], code);
                    writer.writeString(FIELDS[2], name);
                }
            };
        }

        /**
         * Cached once like Data.toString; the labels use the schema names kode and nama, not the
         * Java field names.
         */
        public String toString() {
            if (hashCodeComputed == null) {
                hashCodeComputed = "ListKategori{"
                        + "__typename=" + typename + ", "
                        + "kode=" + code + ", "
                        + "nama=" + name
                        + "}";
            }
            return hashCodeComputed;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetKategoriFaqQuery.ListKategori) {
                GetKategoriFaqQuery.ListKategori that = (GetKategoriFaqQuery.ListKategori) o;
                return this.typename.equals(that.typename)
                        && (this.code == null ? that.code == null : this.code.equals(that.code))
                        && (this.name == null ? that.name == null : this.name.equals(that.name));
            }
            return false;
        }

        /**
         * Example with code and name null and typename hash t: h becomes ((1000003 ^ t) * 1000003)
         * * 1000003, since both later XORs are with 0; the int arithmetic wraps on overflow.
         */
        @Override public int hashCode() {
            if (!hashCodeComputedFlag) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (code == null) ? 0 : code.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                cachedHashCode = h;
                hashCodeComputedFlag = true;
            }
            return cachedHashCode;
        }

        public static final class ListKategoriMapper implements ResponseFieldMapper<GetKategoriFaqQuery.ListKategori> {
            @Override
            public GetKategoriFaqQuery.ListKategori map(ResponseReader reader) {
                // Fields are read in FIELDS order, the same order the marshaller writes them.
                final String typename = reader.readString(FIELDS[0]);
                final String code = reader.readString(FIELDS[1]);
                final String name = reader.readString(FIELDS[2]);
                return new GetKategoriFaqQuery.ListKategori(typename, code, name);
            }
        }
    }

    /**
     * Status block of the reply with errMsg and status strings; only status has a getter.
     */
    public static class Response {
        static final ResponseField[] FIELDS = new ResponseField[] {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.emptyList())
        };

        final String typename;

        /**
         * Holds the schema field errMsg.
         */
        final String errorMessage;

        final String status;

        private transient volatile String hashCodeComputed;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputedFlag;

        /**
         * typename is required; errMsg and status may be null.
         */
        public Response(String typename, String errorMessage, String status) {
            this.typename = Utils.checkNotNull(typename,"__typename == null");
            this.errorMessage = errorMessage;
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    writer.writeString(FIELDS[1], errorMessage);
                    writer.writeString(FIELDS[2], status);
                }
            };
        }

        public String toString() {
            if (hashCodeComputed == null) {
                hashCodeComputed = "Response{"
                        + "__typename=" + typename + ", "
                        + "errMsg=" + errorMessage + ", "
                        + "status=" + status
                        + "}";
            }
            return hashCodeComputed;
        }

        /**
         * Same rules as ListKategori.equals: typename is compared directly, errMsg and status
         * null-safely.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetKategoriFaqQuery.Response) {
                GetKategoriFaqQuery.Response that = (GetKategoriFaqQuery.Response) o;
                return this.typename.equals(that.typename)
                        && (this.errorMessage == null ? that.errorMessage == null : this.errorMessage.equals(that.errorMessage))
                        && (this.status == null ? that.status == null : this.status.equals(that.status));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-by-1000003-then-XOR scheme as the other classes, over typename, errMsg
            // and status in that order.
            if (!hashCodeComputedFlag) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
                h *= 1000003;
                h ^= (status == null) ? 0 : status.hashCode();
                cachedHashCode = h;
                hashCodeComputedFlag = true;
            }
            return cachedHashCode;
        }

        /**
         * Holds no state, so GetKategoriFaqMapper's single instance can be reused for every call.
         */
        public static final class ResponseMapper implements ResponseFieldMapper<GetKategoriFaqQuery.Response> {
            @Override
            public GetKategoriFaqQuery.Response map(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                final String errorMessage = reader.readString(FIELDS[1]);
                final String status = reader.readString(FIELDS[2]);
                // A null __typename makes the constructor throw here.
                return new GetKategoriFaqQuery.Response(typename, errorMessage, status);
            }
        }
    }
}
