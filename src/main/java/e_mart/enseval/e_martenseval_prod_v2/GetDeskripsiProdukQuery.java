/*
 * Describes one GraphQL query that fetches a product's description details by product code and
 * turns the JSON reply into immutable Java objects. A caller builds the query through Builder,
 * which wraps the optional product code in Variables; the client then sends queryDocument() with
 * the marshalled variables. On reply, responseFieldMapper() supplies DataMapper, which reads the
 * top-level field and hands nested objects to GetDeskripsiProdukItemMapper, DeskripsiProdukMapper
 * and ResponseMapper in turn. Every result class keeps a static FIELDS array whose index order is
 * shared by its mapper and its marshaller, and each caches its hash code and string form after
 * first use.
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
 * The only instance state is the Variables object fixed in the constructor, so one query instance
 * always carries the same product code however often it is executed.
 */
public final class GetDeskripsiProdukQuery implements ApolloOperations.Query {

    /**
     * Shared by every instance and set once in the static initializer below; name() returns this
     * same object each time.
     */
    public static final OperationName OPERATION_NAME;

    private final Variables variables;

    /**
     * The returned builder starts with the product code absent, so build() without a prodCode(...)
     * call yields a query whose variables are empty.
     */
    public static Builder builder() {
        return new Builder();
    }


    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    static {
        // The name returned here matches the operation name declared in queryDocument().
        OPERATION_NAME = new OperationName() {
            @Override
            public String name() {
                return "GetDeskripsiProduk";
            }
        };
    }

    /**
     * Holds the single prodcode variable in two forms, valueMap for callers that inspect variables
     * and marshaller() for writing them into the request; both apply the same rule, so the key
     * appears in neither when the input is absent.
     */
    public static final class Variables extends Operation.Variables {
        private final Input<String> input;

        /**
         * Filled only by the constructor and exposed read-only through valueMap(); transient
         * excludes it from Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        Variables(Input<String> input) {
            this.input = input;
            // An absent input leaves the map empty; a defined input with a null value still adds
            // the key, mapped to null.
            if (input.defined) {
                this.valueMap.put("prodcode", input.value);
            }
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Mirrors the valueMap rule: nothing is written for an absent input, while a
                    // defined null writes an explicit null for prodcode.
                    if (Variables.this.input.defined) {
                        writer.writeString("prodcode", (String) Variables.this.input.value);
                    }
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns an unmodifiable view, so callers cannot add or remove variables through it.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Builder {
        /**
         * Starts absent so that an unset product code is omitted from the request rather than sent
         * as null.
         */
        private Input<String> prodCodeInput = Input.absent();

        Builder() {
        }

        public Builder prodCode(String prodCode) {
            // Input.fromNullable marks the input defined even for null, so prodCode(null) sends an
            // explicit null instead of leaving the variable out; the last call before build()
            // wins.
            this.prodCodeInput = Input.fromNullable(prodCode);
            return this;
        }

        /**
         * Each call creates a new query from the current input, so the builder can be reused.
         */
        public GetDeskripsiProdukQuery build() {
            return new GetDeskripsiProdukQuery(prodCodeInput);
        }
    }


    /**
     * The null check applies to the Input wrapper, not to the string inside it; pass
     * Input.absent() rather than null to omit the code.
     */
    public GetDeskripsiProdukQuery(Input<String> prodCode) {
        Utils.checkNotNull(prodCode, "prodcode == null");
        this.variables = new Variables(prodCode);
    }



    @Override
    public String operationId() {
        // Returned as-is; it is a literal, so editing queryDocument() leaves it unchanged.
        return "3c6d4bfde2ba4c0804fa6bf1f8cf0a3a402eec297dfb0aa847005869edccd9ae";
    }


    @Override
    public String queryDocument() {
        // The field names selected here must match the response names in each class's FIELDS
        // array, because the mappers read by those names; renaming one side alone makes the
        // mappers look for a key the reply does not contain.
        return "query GetDeskripsiProduk($prodcode: String) {\n"
                + "  GetDeskripsiProduk(prodcode: $prodcode) {\n"
                + "    __typename\n"
                + "    getDeskripsiProduk {\n"
                + "      __typename\n"
                + "      prod_code\n"
                + "      prod_name\n"
                + "      produsen\n"
                + "      description\n"
                + "      composition\n"
                + "      how_to_use\n"
                + "      dossage\n"
                + "    }\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "  }\n"
                + "}";
    }


    @Override
    public Variables variables() {
        // Returns the one Variables object created in the constructor, the same object on every
        // call.
        return variables;
    }


    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A new mapper per call; DataMapper builds its nested mappers in its field initializers
        // and none keeps per-reply state, so this is the parse entry point for each reply.
        return new Data.DataMapper();
    }


    @Override
    public Object wrapData(Operation.Data data) {
        // The cast assumes the data came from DataMapper; normalizeData returns its argument
        // unchanged, so the result is the same Data instance.
        return normalizeData((Data) data);
    }


    /**
     * Value object for the top-level GetDeskripsiProduk field: a required type name plus two
     * nullable children, the product details and a status block.
     */
    public static class GetDeskripsiProdukItem {
        /**
         * Index order is a contract: marshaller() and the mapper address entries by position, 0
         * for __typename, 1 for getDeskripsiProduk, 2 for response.
         */
        static final ResponseField[] FIELDS;

        final String typename;
        final DeskripsiProduk deskripsiProduk;
        final Response response;

        /**
         * Lazily filled caches; volatile makes a value written by one thread visible to others,
         * and a race only repeats the computation of the same value.
         */
        private transient volatile String cachedToString;
        private transient volatile int cachedHashCode;
        private transient volatile boolean hashCodeComputed;

        public GetDeskripsiProdukItem(String typename, DeskripsiProduk deskripsiProduk, Response response) {
            // The type name is declared non-optional in FIELDS, so a missing one is rejected here
            // by the check before any field is stored.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.deskripsiProduk = deskripsiProduk;
            this.response = response;
        }

        static {
            FIELDS = new ResponseField[] {
                    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                    ResponseField.forObject("getDeskripsiProduk", "getDeskripsiProduk", null, true, Collections.emptyList()),
                    ResponseField.forObject("response", "response", null, true, Collections.emptyList())
            };
        }


        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // Null children are written as null objects rather than skipped, so a round
                    // trip through the writer keeps the absence.
                    writer.writeObject(FIELDS[1], deskripsiProduk != null ? deskripsiProduk.marshaller() : null);
                    writer.writeObject(FIELDS[2], response != null ? response.marshaller() : null);
                }
            };
        }


        /**
         * May be null, because the field is optional in FIELDS and the constructor does not check
         * it.
         */
        public DeskripsiProduk getDeskripsiProduk() {
            return deskripsiProduk;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetDeskripsiProdukItem) {
                GetDeskripsiProdukItem that = (GetDeskripsiProdukItem) o;
                // typename is never null after the constructor, so it is compared directly; the
                // other fields use null-safe comparisons where two nulls count as equal.
                return this.typename.equals(that.typename)
                        && (this.deskripsiProduk == null ? that.deskripsiProduk == null : this.deskripsiProduk.equals(that.deskripsiProduk))
                        && (this.response == null ? that.response == null : this.response.equals(that.response));
            }
            return false;
        }


        @Override
        public int hashCode() {
            // Multiply-then-XOR with 1000003, a null child adding 0; with both children null, h
            // becomes ((1000003 ^ typename.hashCode()) * 1000003) * 1000003, with int overflow
            // wrapping.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (deskripsiProduk == null) ? 0 : deskripsiProduk.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                cachedHashCode = h;
                // Set after cachedHashCode so that a thread seeing the flag as true also sees the
                // stored hash, since volatile writes keep their order.
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }


        @Override
        public String toString() {
            // Built once from the children's own toString values, which are themselves cached.
            if (cachedToString == null) {
                cachedToString = "GetDeskripsiProduk{"
                        + "__typename=" + typename + ", "
                        + "getDeskripsiProduk=" + deskripsiProduk + ", "
                        + "response=" + response
                        + "}";
            }
            return cachedToString;
        }

        /**
         * Created once per parent mapper and reused; the nested mappers hold no state, so one
         * instance can parse many replies.
         */
        public static final class GetDeskripsiProdukItemMapper implements ResponseFieldMapper<GetDeskripsiProdukItem> {
            final DeskripsiProduk.DeskripsiProdukMapper deskripsiProdukMapper = new DeskripsiProduk.DeskripsiProdukMapper();
            final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

            @Override
            public GetDeskripsiProdukItem map(ResponseReader reader) {
                // Fields are read in FIELDS order; the constructor call below then rejects a
                // missing __typename.
                final String __typename = reader.readString(FIELDS[0]);
                // The object reader delegates to the nested mapper with a reader positioned on the
                // child object; whatever readObject returns, including null for an absent child,
                // goes to the constructor unchecked.
                final DeskripsiProduk deskripsiProduk = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<DeskripsiProduk>() {
                    @Override
                    public DeskripsiProduk read(ResponseReader reader) {
                        return deskripsiProdukMapper.map(reader);
                    }
                });
                final Response response = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<Response>() {
                    @Override
                    public Response read(ResponseReader reader) {
                        return responseMapper.map(reader);
                    }
                });
                return new GetDeskripsiProdukItem(__typename, deskripsiProduk, response);
            }
        }
    }

    /**
     * Status block returned next to the product details; status and errMsg are nullable strings
     * stored without interpretation.
     */
    public static class Response {
        /**
         * Positions 0 to 2 are used by both marshaller() and ResponseMapper, so reordering entries
         * requires changing both.
         */
        static final ResponseField[] FIELDS;

        final String typename;
        final String status;
        final String errMsg;

        private transient volatile String cachedToString;
        private transient volatile int cachedHashCode;
        private transient volatile boolean hashCodeComputed;

        public Response(String typename, String status, String errMsg) {
            // Only __typename is required; status and errMsg may be null.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.status = status;
            this.errMsg = errMsg;
        }

        static {
            FIELDS = new ResponseField[] {
                    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                    ResponseField.forString("status", "status", null, true, Collections.emptyList()),
                    ResponseField.forString("errMsg", "errMsg", null, true, Collections.emptyList())
            };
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
            if (o instanceof Response) {
                Response that = (Response) o;
                // Null-safe per field: two Response objects with the same type name and both
                // messages null are equal.
                return this.typename.equals(that.typename)
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.errMsg == null ? that.errMsg == null : this.errMsg.equals(that.errMsg));
            }
            return false;
        }


        @Override
        public int hashCode() {
            // Field order matters here: swapping the status and errMsg values gives a different
            // hash, since each step multiplies before the next XOR.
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
            // Cached on first call; since all fields are final, the stored string never goes
            // stale.
            if (cachedToString == null) {
                cachedToString = "Response{"
                        + "__typename=" + typename + ", "
                        + "status=" + status + ", "
                        + "errMsg=" + errMsg
                        + "}";
            }
            return cachedToString;
        }

        public static final class ResponseMapper implements ResponseFieldMapper<Response> {
            @Override
            public Response map(ResponseReader reader) {
                // Read in the same index order the marshaller writes them.
                final String __typename = reader.readString(FIELDS[0]);
                final String status = reader.readString(FIELDS[1]);
                final String errMsg = reader.readString(FIELDS[2]);
                return new Response(__typename, status, errMsg);
            }
        }
    }

    /**
     * Root of the parsed reply: one nullable child for the GetDeskripsiProduk field, null when the
     * server returns null for it.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] FIELDS;

        final GetDeskripsiProdukItem data;

        private transient volatile String cachedToString;
        private transient volatile int cachedHashCode;
        private transient volatile boolean hashCodeComputed;

        /**
         * No null check, unlike the nested classes, because the root field is declared optional in
         * FIELDS.
         */
        public Data(GetDeskripsiProdukItem data) {
            this.data = data;
        }

        static {
            // Binds the field's prodcode argument to the $prodcode query variable.
            Map<String, Object> getDeskripsiProduk5981Args = new UnmodifiableMapBuilder<String, Object>(1)
                    .put("prodcode", new UnmodifiableMapBuilder<String, Object>(2)
                            .put("kind", "Variable")
                            .put("variableName", "prodcode")
                            .build())
                    .build();

            // The single entry carries the argument map built above with the response name
            // GetDeskripsiProduk, which must match the top-level field in queryDocument().
            FIELDS = new ResponseField[] {
                    ResponseField.forObject("GetDeskripsiProduk", "GetDeskripsiProduk", getDeskripsiProduk5981Args, true, Collections.emptyList())
            };
        }


        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null child is written as null instead of being skipped.
                    writer.writeObject(FIELDS[0], data != null ? data.marshaller() : null);
                }
            };
        }


        /**
         * Null when the server returned null for the top-level field, so callers must check before
         * reaching into the item.
         */
        public GetDeskripsiProdukItem getData() {
            return data;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equality rests only on the child, compared null-safely.
                return (this.data == null ? that.data == null : this.data.equals(that.data));
            }
            return false;
        }


        @Override
        public int hashCode() {
            // Example: with data null, h is 1 * 1000003 ^ 0, so the cached hash is 1000003.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (data == null) ? 0 : data.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }


        @Override
        public String toString() {
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "GetDeskripsiProduk=" + data
                        + "}";
            }
            return cachedToString;
        }

        public static final class DataMapper implements ResponseFieldMapper<Data> {
            /**
             * Lives as long as this DataMapper; since responseFieldMapper() makes a fresh
             * DataMapper each call, this mapper chain is rebuilt per call.
             */
            final GetDeskripsiProdukItem.GetDeskripsiProdukItemMapper getDeskripsiProdukItemMapper = new GetDeskripsiProdukItem.GetDeskripsiProdukItemMapper();

            @Override
            public Data map(ResponseReader reader) {
                // Reads the one top-level field and delegates its object to the item mapper, which
                // in turn drives the product and status mappers.
                final GetDeskripsiProdukItem getDeskripsiProdukItem = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<GetDeskripsiProdukItem>() {
                    @Override
                    public GetDeskripsiProdukItem read(ResponseReader reader) {
                        return getDeskripsiProdukItemMapper.map(reader);
                    }
                });
                // A null item, from a null top-level field, still yields a non-null Data.
                return new Data(getDeskripsiProdukItem);
            }
        }
    }

    /**
     * Product details: every field except the type name is a nullable string copied straight from
     * the reply. Getters exist for composition, description, dossage, howToUse and produsen;
     * prodCode and prodName have none and are reachable only as package-level fields.
     */
    public static class DeskripsiProduk {

        /**
         * Indices 0 to 7 are shared by marshaller() and DeskripsiProdukMapper and must stay in the
         * order listed.
         */
        static final ResponseField[] FIELDS = new ResponseField[] {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("prod_code", "prod_code", null, true, Collections.emptyList()),
                ResponseField.forString("prod_name", "prod_name", null, true, Collections.emptyList()),
                ResponseField.forString("produsen", "produsen", null, true, Collections.emptyList()),
                ResponseField.forString("description", "description", null, true, Collections.emptyList()),
                ResponseField.forString("composition", "composition", null, true, Collections.emptyList()),
                ResponseField.forString("how_to_use", "how_to_use", null, true, Collections.emptyList()),
                ResponseField.forString("dossage", "dossage", null, true, Collections.emptyList())
        };

        final String typename;

        final String prodCode;

        final String prodName;

        final String produsen;

        final String description;

        final String composition;

        final String howToUse;

        final String dossage;

        private transient volatile String cachedToString;
        private transient volatile int cachedHashCode;
        private transient volatile boolean hashCodeComputed;

        public DeskripsiProduk(String typename, String prodCode, String prodName, String produsen, String description, String composition, String howToUse, String dossage ) {

            // Only the type name is enforced; a reply that omits every other field still builds an
            // object full of nulls.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.prodCode = prodCode;
            this.prodName = prodName;
            this.produsen = produsen;
            this.description = description;
            this.composition = composition;
            this.howToUse = howToUse;
            this.dossage = dossage;

        }

        public String getComposition() {
            return composition;
        }

        public String getDescription() {
            return description;
        }

        public String getDossage() {
            return dossage;
        }

        public String getHowToUse() {
            return howToUse;
        }

        public String getProdusen() {
            return produsen;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Written in FIELDS index order, matching the mapper's read order.
                    writer.writeString(FIELDS[0], typename);
                    writer.writeString(FIELDS[1], prodCode);
                    writer.writeString(FIELDS[2], prodName);
                    writer.writeString(FIELDS[3], produsen);
                    writer.writeString(FIELDS[4], description);
                    writer.writeString(FIELDS[5], composition);
                    writer.writeString(FIELDS[6], howToUse);
                    writer.writeString(FIELDS[7], dossage);
                }
            };
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof DeskripsiProduk) {
                DeskripsiProduk that = (DeskripsiProduk) o;
                // All eight fields must match; a single differing string, or null against
                // non-null, makes the objects unequal.
                return this.typename.equals(that.typename)
                        && ((this.prodCode == null) ? (that.prodCode == null) : this.prodCode.equals(that.prodCode))
                        && ((this.prodName == null) ? (that.prodName == null) : this.prodName.equals(that.prodName))
                        && ((this.produsen == null) ? (that.produsen == null) : this.produsen.equals(that.produsen))
                        && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
                        && ((this.composition == null) ? (that.composition == null) : this.composition.equals(that.composition))
                        && ((this.howToUse == null) ? (that.howToUse == null) : this.howToUse.equals(that.howToUse))
                        && ((this.dossage == null) ? (that.dossage == null) : this.dossage.equals(that.dossage));
            }
            return false;
        }


        @Override
        public int hashCode() {
            // Eight rounds of multiply-then-XOR; with every optional field null, h is (1000003 ^
            // typename.hashCode()) multiplied by 1000003 seven more times, wrapping on overflow.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (prodCode == null) ? 0 : prodCode.hashCode();
                h *= 1000003;
                h ^= (prodName == null) ? 0 : prodName.hashCode();
                h *= 1000003;
                h ^= (produsen == null) ? 0 : produsen.hashCode();
                h *= 1000003;
                h ^= (description == null) ? 0 : description.hashCode();
                h *= 1000003;
                h ^= (composition == null) ? 0 : composition.hashCode();
                h *= 1000003;
                h ^= (howToUse == null) ? 0 : howToUse.hashCode();
                h *= 1000003;
                h ^= (dossage == null) ? 0 : dossage.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }


        @Override
        public String toString() {
            // Labels use the reply's field names, such as prod_code, rather than the Java field
            // names.
            if (cachedToString == null) {
                cachedToString = "GetDeskripsiProduk1{"
                        + "__typename=" + typename + ", "
                        + "prod_code=" + prodCode + ", "
                        + "prod_name=" + prodName + ", "
                        + "produsen=" + produsen + ", "
                        + "description=" + description + ", "
                        + "composition=" + composition + ", "
                        + "how_to_use=" + howToUse + ", "
                        + "dossage=" + dossage
                        + "}";
            }
            return cachedToString;
        }

        public static final class DeskripsiProdukMapper implements ResponseFieldMapper<DeskripsiProduk> {
            @Override
            public DeskripsiProduk map(ResponseReader reader) {
                // Reads follow FIELDS order; each optional field comes back null when the reply
                // lacks it or holds null.
                final String __typename = reader.readString(FIELDS[0]);
                final String prodCode = reader.readString(FIELDS[1]);
                final String prodName = reader.readString(FIELDS[2]);
                final String produsen = reader.readString(FIELDS[3]);
                final String description = reader.readString(FIELDS[4]);
                final String composition = reader.readString(FIELDS[5]);
                final String howToUse = reader.readString(FIELDS[6]);
                final String dossage = reader.readString(FIELDS[7]);

                return new DeskripsiProduk(__typename, prodCode, prodName, produsen, description, composition, howToUse, dossage);
            }
        }
    }

    /**
     * Called by wrapData(); it returns the same Data object without changes.
     */
    public Data normalizeData(Data data) {
        return data;
    }
}
