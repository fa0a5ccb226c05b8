package app.amount;

import e.b.a.i.h_2;
import e.b.a.i.i_2;
import e.b.a.i.j_2;
import e.b.a.i.l;
import e.b.a.i.m;
import e.b.a.i.n;
import e.b.a.i.o;
import e.b.a.i.p;
import e.b.a.i.s.g_2;

import java.util.Collections;

/**
 * GraphQL operation with no variables; it pairs the query text from d() with the mapper from c()
 * that turns a response into Data.
 */
public final class GetAmountNotificationQuery implements j_2 {
    public static final i_2 OPERATION_NAME = new i_2() {
        @Override
        public String a() {
            return "GetAmountNotification";
        }
    };

    private final h_2.b_2 variables;

    public GetAmountNotificationQuery() {
        this.variables = h_2.a;
    }

    @Override
    public String b() {
        // Fixed identifier for this exact query text; if the text in d() changes, this value must
        // be regenerated with it or the two no longer match.
        return "9791da23f96d467091b5b523e54b3b3f8da09c0f2a418191c5079d43089c4a64";
    }

    @Override
    public String d() {
        // Field order and nesting here must match the FIELDS arrays below, since the mappers read
        // fields by their index in those arrays.
        return "query GetAmountNotification {\n"
                + "  GetAmountNotification {\n"
                + "    __typename\n"
                + "    response {\n"
                + "      __typename\n"
                + "      status\n"
                + "      errMsg\n"
                + "    }\n"
                + "    amount\n"
                + "  }\n"
                + "}";
    }

    @Override
    public i_2 a() {
        return OPERATION_NAME;
    }

    @Override
    public Object e(h_2.a data) {
        Data result = (Data) data;
        validateData(result);
        return result;
    }

    @Override
    public m<Data> c() {
        return new Data.DataMapper();
    }

    @Override
    public h_2.b_2 f() {
        return variables;
    }

    /**
     * Hook that returns its input unchanged; e() ignores the return value, so only a thrown
     * exception here would affect the result.
     */
    public Data validateData(Data data) {
        return data;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        public GetAmountNotificationQuery build() {
            return new GetAmountNotificationQuery();
        }
    }

    public static class GetAmountNotification {
        /**
         * Only __typename is declared non-null (false); response and amount may come back null and
         * every method below allows for that.
         */
        static final l[] FIELDS = new l[]{
                l.g("__typename", "__typename", null, false, Collections.emptyList()),
                l.f("response", "response", null, true, Collections.emptyList()),
                l.g("amount", "amount", null, true, Collections.emptyList())};

        final String typename;

        final Response response;

        final String amount;

        /**
         * Cached lazily; the fields are final, so computing it twice in a race yields the same
         * string and is harmless.
         */
        private transient volatile String toStringValue;

        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        public GetAmountNotification(String typename, Response response, String amount) {
            // Rejects a null __typename, which equals() and hashCode() dereference without a
            // check.
            g_2.b(typename, "__typename == null");
            this.typename = typename;
            this.response = response;
            this.amount = amount;
        }

        public String getAmount() {
            return this.amount;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], typename);
                    // A null response is written as null rather than skipped, so the field is
                    // still present on output.
                    writer.d(FIELDS[1], response != null ? response.marshaller() : null);
                    writer.c(FIELDS[2], amount);
                }
            };
        }

        public Response getResponse() {
            return this.response;
        }

        @Override
        public String toString() {
            if (toStringValue == null) {
                toStringValue = "GetAmountNotification{"
                        + "__typename=" + typename + ", "
                        + "response=" + response + ", "
                        + "amount=" + amount
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetAmountNotification) {
                GetAmountNotification that = (GetAmountNotification) o;
                return this.typename.equals(that.typename)
                        && (this.response == null ? that.response == null : this.response.equals(that.response))
                        && (this.amount == null ? that.amount == null : this.amount.equals(that.amount));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The flag is set after the value, so a thread that sees it true also sees the stored
            // hash through the volatile writes.
            if (!hashCodeComputed) {
                int h = 1;
                // Each step multiplies by 1000003 then XORs in one field, so field order changes
                // the result; a null field contributes 0.
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (response == null) ? 0 : response.hashCode();
                h *= 1000003;
                h ^= (amount == null) ? 0 : amount.hashCode();
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }

        public static final class GetAmountNotificationMapper implements m<GetAmountNotification> {
            final Response.ResponseMapper responseMapper = new Response.ResponseMapper();

            @Override
            public GetAmountNotification a(o reader) {
                final String __typename = reader.d(FIELDS[0]);
                // Nested object read through a callback; the callback runs only when the field is
                // present, otherwise response stays null.
                final Response response = reader.a(FIELDS[1], new o.c_2<Response>() {
                    @Override
                    public Response a(o reader) {
                        return responseMapper.a(reader);
                    }
                });
                // Read after response so the reads follow the order of FIELDS.
                final String amount = reader.d(FIELDS[2]);
                return new GetAmountNotification(__typename, response, amount);
            }
        }
    }

    /**
     * Root of the result; the single field is nullable, so getAmountNotification() can return null
     * for an empty response.
     */
    public static class Data implements h_2.a {
        static final l[] FIELDS = new l[]{
                l.f("GetAmountNotification", "GetAmountNotification", null, true, Collections.emptyList())};

        final GetAmountNotification amountNotification;

        private transient volatile String toStringValue;

        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        public Data(GetAmountNotification amountNotification) {
            this.amountNotification = amountNotification;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.d(FIELDS[0], amountNotification != null ? amountNotification.marshaller() : null);
                }
            };
        }

        public GetAmountNotification getAmountNotification() {
            return this.amountNotification;
        }

        @Override
        public String toString() {
            if (toStringValue == null) {
                toStringValue = "Data{"
                        + "GetAmountNotification=" + amountNotification
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return (this.amountNotification == null ? that.amountNotification == null : this.amountNotification.equals(that.amountNotification));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                // With a null amountNotification the hash is 1 * 1000003 ^ 0 = 1000003.
                h ^= (amountNotification == null) ? 0 : amountNotification.hashCode();
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }
        public static final class DataMapper implements m<Data> {
            final GetAmountNotification.GetAmountNotificationMapper getAmountNotificationMapper = new GetAmountNotification.GetAmountNotificationMapper();

            @Override
            public Data a(o reader) {
                // Nullable field; the nested mapper is called only when the server returned an
                // object.
                final GetAmountNotification amountNotification = reader.a(FIELDS[0], new o.c_2<GetAmountNotification>() {
                    @Override
                    public GetAmountNotification a(o reader) {
                        return getAmountNotificationMapper.a(reader);
                    }
                });
                return new Data(amountNotification);
            }
        }
    }

    public static class Response {
        /**
         * status is read as an Integer, so a missing value stays null instead of 0.
         */
        static final l[] FIELDS = new l[]{
                l.g("__typename", "__typename", null, false, Collections.emptyList()),
                l.d("status", "status", null, true, Collections.emptyList()),
                l.g("errMsg", "errMsg", null, true, Collections.emptyList())};

        final String typename;

        final Integer status;

        final String errMsg;

        private transient volatile String toStringValue;

        private transient volatile int hashCodeValue;

        private transient volatile boolean hashCodeComputed;

        public Response(String typename, Integer status, String errMsg) {
            g_2.b(typename, "__typename == null");
            this.typename = typename;
            this.status = status;
            this.errMsg = errMsg;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], typename);
                    // A null status is passed through as null.
                    writer.a(FIELDS[1], status);
                    writer.c(FIELDS[2], errMsg);
                }
            };
        }

        public Integer getStatus() {
            return this.status;
        }

        @Override
        public String toString() {
            if (toStringValue == null) {
                toStringValue = "Response{"
                        + "__typename=" + typename + ", "
                        + "status=" + status + ", "
                        + "errMsg=" + errMsg
                        + "}";
            }
            return toStringValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Response) {
                Response that = (Response) o;
                return this.typename.equals(that.typename)
                        && (this.status == null ? that.status == null : this.status.equals(that.status))
                        && (this.errMsg == null ? that.errMsg == null : this.errMsg.equals(that.errMsg));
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
                hashCodeValue = h;
                hashCodeComputed = true;
            }
            return hashCodeValue;
        }

        public static final class ResponseMapper implements m<Response> {
            @Override
            public Response a(o reader) {
                final String __typename = reader.d(FIELDS[0]);
                final Integer status = reader.b(FIELDS[1]);
                final String errMsg = reader.d(FIELDS[2]);
                return new Response(__typename, status, errMsg);
            }
        }
    }
}
