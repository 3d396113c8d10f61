package api

/**
 * The co-learning requests in one place: the study home of IColearningApi and the lists opened
 * from its cards.
 */
interface ColearningRepository : IColearningApi
