package works.jubilee.timetree.api.client.infrastructure

/**
 * A response of the generated media API client, as ClientException and ServerException carry it.
 */
interface Response
